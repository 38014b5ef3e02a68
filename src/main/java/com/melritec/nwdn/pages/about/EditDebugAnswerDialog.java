/*
 * Bottom dialog with a text field and a submit button that hands the typed text to an
 * OnClickItemListener and closes itself. The window is configured in two stages. Gravity,
 * background and outside-touch cancel are set in onCreate. Full width with no padding is applied
 * in show, after the window has been displayed.
 */
package com.melritec.nwdn.pages.about;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melritec.nwdn.databinding.DialogEditAboutAnswerBinding;

public class EditDebugAnswerDialog extends Dialog {

    private DialogEditAboutAnswerBinding mBinding;
    private final int MAX_LENGTH = 50;
    private String etContentText;
    private OnClickItemListener mOnclickListener;

    public EditDebugAnswerDialog(Context context) {
        super(context);
    }

    public EditDebugAnswerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditDebugAnswerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditAboutAnswerBinding.inflate(getLayoutInflater());
        Window thisWindow = getWindow();
        thisWindow.setGravity(Gravity.BOTTOM);
        thisWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setContentView(mBinding.getRoot());
        init();
    }

    /**
     * The attributes are adjusted after super.show(), by which point onCreate has run and the
     * window's layout parameters exist; widening them to MATCH_PARENT makes the dialog span the
     * screen.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void init() {
        // setClickListener must have been called before the button is tapped, since the listener
        // is invoked without a null check; the text is passed as typed, possibly empty, and the
        // dialog is dismissed afterwards.
        mBinding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclickListener.onClickSubmit(mBinding.etContent.getText().toString());
                dismiss();
            }
        });
    }

    public interface OnClickItemListener {
        void onClickSubmit(String answer);
    }

    public void setClickListener(OnClickItemListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }
}
