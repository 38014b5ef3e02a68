/*
 * A two-button dialog built on the shared choice layout. setContent fills in the message, the
 * first button calls the OnConfirmListener, and the second button dismisses the dialog.
 */
package com.melritec.nwdn.pages.fruit.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;

/**
 * Offers a smaller copy of a video result, with the server's words; confirm asks for it.
 */
public class VideoResizeDialog extends Dialog {
    private final TextView content;
    private OnConfirmListener listener;

    public VideoResizeDialog(@NonNull Context context) {
        super(context);
        // Colour 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_choice, null);
        setContentView(view);
        // Kept as a field so setContent can fill it in at any time after construction.
        content = view.findViewById(R.id.tvChoiceContent);
        TextView confirm = view.findViewById(R.id.tvChoice1);
        confirm.setText(R.string.dialog_sure_button_text);
        confirm.setOnClickListener(v -> {
            // Confirming does not dismiss the dialog; the listener must close it if that is
            // wanted. With no listener set, the tap does nothing.
            if (listener != null) listener.onConfirm();
        });
        TextView cancel = view.findViewById(R.id.tvChoice2);
        cancel.setText(R.string.about_action_cancel);
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
