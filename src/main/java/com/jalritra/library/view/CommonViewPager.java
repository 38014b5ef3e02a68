/*
 * ViewPager whose page swiping can be switched off at runtime; while off, it neither intercepts
 * nor handles touches, so events fall through to other views instead of being consumed.
 */
package com.jalritra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 支持禁用滑动的ViewPager, 禁用避免了onInterceptTouchEvent和onTouchEvent
 * 而不是简单的return true
 */
public class CommonViewPager extends ViewPager {

    /**
     * Defaults to true, so swiping works until setSwipeEnable(false) is called.
     */
    private boolean mSwipeEnable = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnable ? super.onTouchEvent(ev) : false;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }
}
