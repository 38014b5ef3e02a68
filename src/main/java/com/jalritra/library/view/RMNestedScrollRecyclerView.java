/*
 * RecyclerView that can stop taking part in nested scrolling and smooth flings through one flag,
 * and that gives up touch interception based on ScrollLockManager. With the flag false, pre-fling,
 * nested scroll, smooth fling and smooth pre-fling dispatch are all skipped, so ancestors see none
 * of this list's scrolling. Interception checks ScrollLockManager on each event, calling its
 * restore first whenever a gesture starts.
 */
package com.jalritra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalritra.library.view.core.SmoothNestedScrollCallback;

public class RMNestedScrollRecyclerView extends SmoothNestedScrollRecyclerView {

    /**
     * Gates nested scroll and smooth fling dispatch too, not only pre-fling; true by default.
     */
    private boolean mIsDispatchNestedPreFling = true;

    public RMNestedScrollRecyclerView(Context context) {
        super(context);
    }

    public RMNestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RMNestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Returning false when disabled also skips the parent class's smooth fling chain, so
        // RecyclerView runs its own plain fling.
        return mIsDispatchNestedPreFling && super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return mIsDispatchNestedPreFling && super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchSmoothFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY) {
        if (mIsDispatchNestedPreFling) {
            super.dispatchSmoothFling(target, pixelsX, velocityX, pixelsY, velocityY);
        }
    }

    @Override
    public void dispatchSmoothPreFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY, SmoothNestedScrollCallback callback) {
        if (mIsDispatchNestedPreFling) {
            super.dispatchSmoothPreFling(target, pixelsX, velocityX, pixelsY, velocityY, callback);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ScrollLockManager.restore();
        }
        if (ScrollLockManager.isDiffDeal()) {
            // Not intercepting leaves the gesture to child views.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDispatchNestedPreFling(boolean dispatchNestedPreFling) {
        mIsDispatchNestedPreFling = dispatchNestedPreFling;
    }
}
