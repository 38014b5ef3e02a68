/*
 * Builds a dialog from a PopBuilder by inflating the same custom_pop layout that BasePopWindow
 * uses and wiring its text and button the same way. Cancelability and the cancel callback also
 * come from the builder.
 */
package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.StringUtils;

/**
 * The builder's text and button in a dialog centred on screen: the content of BasePopWindow
 * without its arrow. As there, a tap closes the dialog only after a registered listener has run.
 */
public class PopDialog extends Dialog {

    public PopDialog(Activity activity, PopBuilder builder) {
        super(activity, R.style.DialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_pop, null);
        setContentView(view);
        // Nothing here positions the arrow against an anchor, so it is hidden.
        view.findViewById(R.id.iv_remark_arrow).setVisibility(View.GONE);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        // An empty content hides the view; setText still runs, so it holds the empty text.
        tvContent.setVisibility(StringUtils.isEmpty(builder.getContent()) ? View.GONE : View.VISIBLE);
        tvContent.setText(builder.getContent());
        tvContent.setOnClickListener(v -> {
            if (builder.getContentClickListener() != null) {
                builder.getContentClickListener().onClick(v);
                dismiss();
            }
        });
        tvSubmit.setVisibility(StringUtils.isEmpty(builder.getButtonText()) ? View.GONE : View.VISIBLE);
        tvSubmit.setText(builder.getButtonText());
        tvSubmit.setOnClickListener(v -> {
            if (builder.getButtonListener() != null) {
                builder.getButtonListener().onClick(v);
                dismiss();
            }
        });
        // With false, the back key and outside taps no longer close the dialog, so the cancel
        // listener below is not reached that way.
        setCancelable(builder.isCancelable());
        if (builder.getCancelListener() != null) {
            // Only a cancel (back key or outside tap) reaches this; the dismiss calls in the click
            // handlers do not fire it.
            setOnCancelListener(dialog -> builder.getCancelListener().onCancel());
        }
    }
}
