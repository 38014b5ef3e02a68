/*
 * Bottom-anchored, full-width, non-cancelable notice dialog about ads, with a checkbox that starts
 * ticked and two configurable buttons. The setters return the dialog for chaining but use
 * mBinding, which exists only after onCreate, so they must be called once show() has created the
 * view. Pressing the second button while the box is ticked and the remark row is visible stores a
 * preference flag under NOT_SHOW_AD_TIP_DIALOG before the caller's listener runs.
 */
package com.melritec.nwdn.pages.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.DialogNoticeShowAdBinding;
import com.vellalio.base.utils.StringUtils;

public class NoticeShowAdDialog extends Dialog {

    /**
     * Preference key set to true by button 2 when the box stays ticked.
     */
    public static final String NOT_SHOW_AD_TIP_DIALOG = "not_show_ad_tip_dialog";
    private DialogNoticeShowAdBinding mBinding;
    /**
     * Defaults to true, so unless setVisibleRemark(false) is called the checkbox choice is saved.
     */
    private boolean mShowRemark = true;

    public NoticeShowAdDialog(Context context) {
        super(context);
    }

    public NoticeShowAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NoticeShowAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogNoticeShowAdBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        // A transparent background and zero decor padding let the layout reach the screen edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(mBinding.getRoot());
        // Back presses and outside taps do not close it; only btnClose or a dismiss call does.
        setCancelable(false);
        init();

    }

    private void init(){
        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Ticked by default; each tap toggles the selected state that button 2 reads.
        mBinding.ivAdCheckbox.setSelected(true);
        mBinding.ivAdCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.ivAdCheckbox.setSelected(!mBinding.ivAdCheckbox.isSelected());
            }
        });
    }

    public NoticeShowAdDialog setContent(String content){
        // Null or empty text keeps the layout's default text.
        if (StringUtils.notEmpty(content)) {
            mBinding.tvContent.setText(content);
        }
        return this;
    }

    public NoticeShowAdDialog setVisibleRemark(boolean isShow){
        mShowRemark = isShow;
        mBinding.llRemark.setVisibility(mShowRemark ? View.VISIBLE : View.GONE);
        return this;
    }

    public NoticeShowAdDialog setBtn1(String text, View.OnClickListener listener){
        if (StringUtils.notEmpty(text)) {
            mBinding.tvButton1.setText(text);
        }
        // The listener is attached as is, so button 1 never writes the preference; a null listener
        // clears the click handler.
        mBinding.tvButton1.setOnClickListener(listener);
        return this;
    }

    public NoticeShowAdDialog setBtn2(String text, View.OnClickListener listener){
        if (StringUtils.notEmpty(text)) {
            mBinding.tvButton2.setText(text);
        }
        mBinding.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the caller's listener, and only while the remark row is
                // meant to be visible.
                if (mBinding.ivAdCheckbox.isSelected() && mShowRemark){
                    SPUtils.getInstance().encode(NOT_SHOW_AD_TIP_DIALOG, true);
                }
                // A null listener is allowed; the preference step still runs.
                if (listener != null){
                    listener.onClick(v);
                }
            }
        });
        return this;
    }
}
