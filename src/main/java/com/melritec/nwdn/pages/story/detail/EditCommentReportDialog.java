/*
 * Bottom dialog where the user types a reason for reporting an item; cancel closes it and submit
 * hands the text to the click listener. show(item, listener) wraps that listener so a submit
 * dismisses the dialog and reports the item with its reason. Each dismiss clears the text, so
 * every opening starts empty. A remaining-character counter is refreshed through a text watcher
 * attached in init.
 */
package com.melritec.nwdn.pages.story.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.databinding.DialogEditReportBinding;
import com.melritec.nwdn.util.FilterEmojiTextWatcher;

import example.ricktextview.util.KeyboardUtils;

public class EditCommentReportDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Base of the remaining-character counter, e.g. 30 characters typed shows 170.
     */
    private final int MAX_LENGTH = 200;
    private DialogEditReportBinding mBinding;
    private OnClickItemListener mOnclickListener;

    /**
     * Preset text held until init puts it in the edit text; cleared on each dismiss.
     */
    private String etContentText;

    public interface OnClickItemListener {

        void onClickSubmit(String content);
    }

    /** Told of a report of the item given to show(item, listener), with the reason typed. */
    public interface OnReportListener<T> {
        void onReport(T item, String reason);
    }

    public EditCommentReportDialog(@NonNull Context context) {
        super(context);
    }

    public EditCommentReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditCommentReportDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditReportBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        // The dialog is its own dismiss listener so that onDismiss can clear the input.
        setOnDismissListener(this);
        setContentView(mBinding.getRoot());
        init();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Width, padding and background are set after super.show() has created the dialog and its
        // decor view.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mBinding.etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeyboard(mBinding.etContent);
            }
        },0);
    }

    private void init() {
        mBinding.storyItemReportActionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBinding.storyItemReportActionDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not close the dialog by itself; only the listener from show(item,
                // listener) dismisses it. With no listener the press does nothing.
                if (mOnclickListener != null) {
                    mOnclickListener.onClickSubmit(mBinding.etContent.getText().toString());
                }
            }
        });

        // Lets the text wrap and grow up to 10 lines instead of scrolling sideways.
        mBinding.etContent.setHorizontallyScrolling(false);
        mBinding.etContent.setMaxLines(10);

        mBinding.tvCharacters.setText((MAX_LENGTH - mBinding.etContent.getText().toString().length()) + " 字以内");
        // The watcher's afterTextChanged callback recomputes the remaining count from the current
        // text.
        FilterEmojiTextWatcher filterEmojiTextWatcher = new FilterEmojiTextWatcher(new FilterEmojiTextWatcher.FilterErrorTipListener() {
            @Override
            public void afterTextChanged(Editable text) {
                if (text != null) {
                    mBinding.tvCharacters.setText((MAX_LENGTH - mBinding.etContent.getText().toString().length()) + " 字以内");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onErrorTip() {

            }
        });
        mBinding.etContent.addTextChangedListener(filterEmojiTextWatcher);
        // Set after the watcher is attached, so preset text also passes through it.
        mBinding.etContent.setText(this.etContentText);
    }



    public void setClickListener(OnClickItemListener onClickListener) {
        mOnclickListener = onClickListener;
    }

    /** Opens the dialog to report the item; a submit closes it and hands the reason on. */
    public <T> void show(T item, OnReportListener<T> listener) {
        // Replaces any listener set earlier. dismiss() runs first and clears the input, but
        // content was already read as a string, so the reason reaches onReport intact.
        setClickListener(content -> {
            dismiss();
            listener.onReport(item, content);
        });
        show();
    }

    public void setEtContentText(String text) {
        etContentText = text;
        if (mBinding != null && mBinding.etContent != null) {
            mBinding.etContent.setText(etContentText);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets both the stored preset and the view, so a preset is lost after each close and
        // must be set again.
        etContentText = "";
        mBinding.etContent.setText(etContentText);
    }
}
