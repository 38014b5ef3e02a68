/*
 * A bottom-anchored, full-width dialog for typing a free-text answer. When the dialog is created,
 * the text given through setEtContentText is loaded into the field. A label shows MAX_LENGTH minus
 * the current length, and the keyboard's Done action passes the text to the OnClickItemListener
 * and closes the dialog.
 */
package com.melritec.nwdn.pages.purchase.report;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogEditAnswerBinding;

public class EditAnswerDialog extends Dialog {
    private DialogEditAnswerBinding mBinding;
    private OnClickItemListener mOnclickListener;
    private String etContentText;
    /**
     * Only drives the remaining-count label. For example, 12 typed characters show 38 followed by
     * the localized character word.
     */
    private final int MAX_LENGTH = 50;

    public EditAnswerDialog(@NonNull Context context) {
        super(context);
    }

    public EditAnswerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditAnswerDialog(@NonNull Context context, boolean cancelable,
                               @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditAnswerBinding.inflate(getLayoutInflater());
        // The window background is transparent and the window is pinned to the bottom. A touch
        // outside dismisses it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setContentView(mBinding.getRoot());

        init();
    }

    @Override
    public void show() {
        // onCreate runs inside the first super.show(), so these window changes come after the
        // content is set. MATCH_PARENT width and zero decor padding let the content span the
        // screen width, and they are applied again on every show.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void init(){
        mBinding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed whether or not a listener exists. Without a listener the dialog
                // stays open and nothing is submitted.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if (mOnclickListener != null) {
                        mOnclickListener.onClickSubmit(mBinding.etContent.getText().toString());
                        dismiss();
                    }
                }
                return true;
            }
        });

        // 允许文本自动换行显示为多行
        mBinding.etContent.setHorizontallyScrolling(false);
        mBinding.etContent.setMaxLines(10);
        // Sets the first count before the watcher is attached.
        mBinding.tvCharacters.setText(MAX_LENGTH - mBinding.etContent.getText().toString().length() + " "+ getContext().getString(R.string.character));
        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the count from the whole field after every edit, including paste and
                // delete.
                mBinding.tvCharacters.setText(MAX_LENGTH - mBinding.etContent.getText().toString().length() + " "+ getContext().getString(R.string.character));
            }
        });
        // Runs after the watcher is attached, so the preset text also refreshes the count.
        mBinding.etContent.setText(etContentText);
    }

    /**
     * The listener is read when Done is pressed, so it can be set before or after show().
     */
    public void setClickListener(OnClickItemListener listener) {
        mOnclickListener = listener;
    }

    /**
     * Only read by init during onCreate, so it must be set before the first show() to appear in
     * the field.
     */
    public void setEtContentText(String etContentText){
        this.etContentText = etContentText;
    }

    public interface OnClickItemListener {

        void onClickSubmit(String content);
    }
}
