/*
 * Bottom dialog for editing a nickname: it shows an optional preset text and a live count of
 * characters left out of MAX_LENGTH, and it hands the typed text to an OnClickItemListener on
 * confirm. setEtContentText must be called before the first show(), because init reads it only
 * once during onCreate.
 */
package com.melritec.nwdn.pages.home.me.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogEditNicknameBinding;

public class EditNicknameDialog extends Dialog {
    private OnClickItemListener mOnclickListener;
    private DialogEditNicknameBinding mBinding;
    private String etContentText;
    /**
     * Used only to compute the remaining-characters label.
     */
    private final int MAX_LENGTH = 30;


    public EditNicknameDialog(@NonNull Context context) {
        super(context);
    }

    public EditNicknameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected EditNicknameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditNicknameBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps do not dismiss the dialog; the close icon dismisses it explicitly.
        setCanceledOnTouchOutside(false);
        setContentView(mBinding.getRoot());

        init();
    }

    /**
     * Width and padding are applied after super.show(), which creates the dialog's content on
     * first call, stretching it to the full screen width with a transparent decor.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void init() {
        mBinding.ivClose.setOnClickListener(v -> EditNicknameDialog.this.dismiss());
        // Confirm passes the current text as is, possibly empty, and does not dismiss the dialog;
        // the listener decides whether to close it.
        mBinding.ivConfirm.setOnClickListener(v -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClickSubmit(mBinding.etContent.getText().toString());
            }
        });
        // Remaining count is MAX_LENGTH minus the current length, e.g. 30 - 4 = 26 for "abcd",
        // shown as "26 " followed by the character string.
        int curLen = MAX_LENGTH - mBinding.etContent.getText().toString().length();
        mBinding.tvCharacters.setText(curLen + " " + getContext().getString(R.string.character));
        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBinding.tvCharacters.setText(MAX_LENGTH - mBinding.etContent.getText().toString().length() + " " + getContext().getString(R.string.character));
            }
        });

        // Set after the watcher is registered, so afterTextChanged fires and the label reflects
        // the preset text.
        mBinding.etContent.setText(etContentText);

    }

    public void setClickListener(OnClickItemListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    public void setEtContentText(String etContentText) {
        this.etContentText = etContentText;
    }

    public interface OnClickItemListener {
        void onClickSubmit(String nickname);
    }


}
