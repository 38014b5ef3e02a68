/*
 * A dialog pinned to the bottom of the screen that offers two feedback categories. Each tap
 * reports an int code to the listener registered through setClickListener: 0 for the pay item and
 * 1 for the other item. With no listener set, taps do nothing. The dialog does not dismiss itself
 * on a tap.
 */
package com.melritec.nwdn.pages.home.me.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;

import com.melritec.nwdn.databinding.DialogFeedBackContentBinding;

public class FeedContentItemDialog extends Dialog {

    private DialogFeedBackContentBinding mBinding;
    private OnClickItemListener mOnclickListener;

    public FeedContentItemDialog(Context context) {
        super(context);
    }

    public FeedContentItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FeedContentItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only once onCreate has run, which happens on first show; before that
        // mBinding is null.
        mBinding = DialogFeedBackContentBinding.inflate(getLayoutInflater());
        // Bottom gravity and a transparent background let the layout appear as a sheet along the
        // screen's lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(mBinding.getRoot());
        init();
    }

    private void init() {
        mBinding.tvOther.setOnClickListener(v ->{
            if(mOnclickListener != null){
                mOnclickListener.onClick(1);
            }
        });
        mBinding.tvPay.setOnClickListener(v -> {
            if(mOnclickListener != null){
                mOnclickListener.onClick(0);
            }
        });
    }

    public void setClickListener(OnClickItemListener listener){
        mOnclickListener = listener;
    }

    /**
     * The argument is 0 for the pay option and 1 for the other option.
     */
    public interface OnClickItemListener {
        void onClick(int type);
    }
}
