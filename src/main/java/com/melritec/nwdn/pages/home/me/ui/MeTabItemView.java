package com.melritec.nwdn.pages.home.me.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.melritec.nwdn.databinding.ViewMeTabItemBinding;

/**
 * A row in the "me" tab with an icon, a title, an unread badge and an optional arrow.
 */
public class MeTabItemView extends RelativeLayout {
    private ViewMeTabItemBinding mBinding;

    public MeTabItemView(Context context) {
        super(context);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates into this view, so the layout's children become direct children of this
        // RelativeLayout.
        mBinding = ViewMeTabItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setIcon(int resId) {
        // Sets the background, not an image source, so the drawable stretches to the view's
        // bounds.
        mBinding.ivIcon.setBackgroundResource(resId);
    }

    public void setTitle(String src) {
        mBinding.tvTitle.setText(src);
    }

    /**
     * Counts above 99 show "99+"; 1 to 99 show the number. Zero or negative hide the badge, and
     * INVISIBLE keeps its space in the layout.
     */
    public void setUnReadNum(int num) {
        if (num > 99) {
            mBinding.tvUnreadNum.setVisibility(View.VISIBLE);
            String text = "99+";
            mBinding.tvUnreadNum.setText(text);
        } else if (num > 0) {
            mBinding.tvUnreadNum.setVisibility(View.VISIBLE);
            String text = String.valueOf(num);
            mBinding.tvUnreadNum.setText(text);
        } else {
            mBinding.tvUnreadNum.setVisibility(View.INVISIBLE);
        }
    }

    public void showArrow(boolean visible) {
        // INVISIBLE keeps the arrow's space, so titles stay aligned whether or not it shows.
        mBinding.ivArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
