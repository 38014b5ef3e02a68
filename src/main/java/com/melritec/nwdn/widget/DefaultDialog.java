/*
 * Shows a message dialog with up to two text buttons on a transparent window, built either
 * directly or through the nested Builder. The constructors inflate the layout and wire both
 * buttons to one OnClickItemListener, which is read at click time, so the listener may be set
 * after construction. Builder stores content, an optional color and a list of buttons, and only
 * build() turns them into a dialog, filling the OK slot first and the cancel slot second.
 */
package com.melritec.nwdn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.databinding.DialogDefaultBinding;

import java.util.ArrayList;
import java.util.List;

public class DefaultDialog extends Dialog {
    private DialogDefaultBinding mBinding;

    public void setClickListener(OnClickItemListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }

    /**
     * Read on every click, so a null listener makes both buttons do nothing; neither button
     * dismisses the dialog here, so the listener must do that if wanted.
     */
    private OnClickItemListener mOnclickListener;


    public DefaultDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public DefaultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected DefaultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        //去背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The setters below all write into these bound views, so they only work after init, which
        // every constructor runs.
        mBinding = DialogDefaultBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Cancel reports 1 and OK reports 0 to the same listener.
        mBinding.tvCancel.setOnClickListener((v) -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClick(1);
            }
        });
        mBinding.tvOk.setOnClickListener((v) -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClick(0);
            }
        });
    }

    public void setContent(String content) {
        mBinding.content.setText(content);
    }

    public void setContentColor(int color) {
        mBinding.content.setTextColor(color);
    }

    public void setOkButton(String text) {
        mBinding.tvOk.setText(text);
        // Giving the OK button text is also what makes it visible.
        mBinding.tvOk.setVisibility(View.VISIBLE);
    }


    public void setOkButtonColor(int color) {
        mBinding.tvOk.setTextColor(color);
    }

    public void setCancelButton(String text) {
        mBinding.tvCancel.setText(text);
        mBinding.tvCancel.setVisibility(View.VISIBLE);
        // The cancel button brings its separator line with it.
        mBinding.lineCancel.setVisibility(View.VISIBLE);
    }

    public void setCancelButtonColor(int color) {
        mBinding.tvCancel.setTextColor(color);
    }

    public static class Builder {
        private Context context;
        private String content;
        /**
         * -1 means no color was chosen, and build() then keeps the layout's color; passing -1 as a
         * real color is treated the same way.
         */
        private int contentColor = -1;
        private List<DeafultDialogButton> buttonList = new ArrayList<>();
        private OnClickItemListener onClickItemListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContent(String content, @ColorInt int color) {
            this.content = content;
            this.contentColor = color;
            return this;
        }

        public Builder addButton(String content, @ColorInt int color) {
            buttonList.add(new DeafultDialogButton(content, color));
            return this;
        }

        public Builder addButton(String content) {
            buttonList.add(new DeafultDialogButton(content));
            return this;
        }

        public Builder setClickListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current state, so one builder can
         * produce several identical dialogs.
         */
        public DefaultDialog build() {
            DefaultDialog deafultDialog = new DefaultDialog(context);
            deafultDialog.setContent(content);
            if (contentColor != -1) {
                deafultDialog.setContentColor(contentColor);
            }
            // Only the first two added buttons are used: index 0 fills OK (callback 0) and index 1
            // fills cancel (callback 1). With three buttons the third is ignored, and with one
            // only OK is shown.
            for (int i = 0; i < buttonList.size() && i != 2; i++) {
                DeafultDialogButton database = buttonList.get(i);
                if (i == 0) {
                    deafultDialog.setOkButton(database.text);
                    if (database.color != -1) {
                        deafultDialog.setOkButtonColor(database.color);
                    }
                } else if (i == 1) {
                    deafultDialog.setCancelButton(database.text);
                    if (database.color != -1) {
                        deafultDialog.setCancelButtonColor(database.color);
                    }
                }
            }
            deafultDialog.setClickListener(onClickItemListener);
            return deafultDialog;
        }

    }

    public static class DeafultDialogButton {
        public String text;
        /**
         * -1 is the "no color" marker that build() checks before applying a color.
         */
        public int color = -1;

        public DeafultDialogButton(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public DeafultDialogButton(String text) {
            this.text = text;
        }
    }

    public interface OnClickItemListener {
        /**
         * which is 0 for the OK button and 1 for the cancel button.
         */
        void onClick(int which);
    }
}
