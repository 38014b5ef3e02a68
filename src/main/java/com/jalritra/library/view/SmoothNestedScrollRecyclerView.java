/*
 * RecyclerView that replaces the standard fling with a staged, callback-driven one shared with
 * smooth-scroll parents. A fling first goes to ancestors as a pre-fling; when they finish, the
 * helper flings this list itself with what remains, and what is still left after that is passed up
 * as a smooth fling. As a parent it relays children's pre-flings and flings to its own ancestors
 * through the same helper. Any running fling is cancelled on touch, detach and temporary detach.
 */
package com.jalritra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.library.view.core.SmoothNestedScrollChild;
import com.jalritra.library.view.core.SmoothNestedScrollChildHelper;
import com.jalritra.library.view.core.SmoothNestedScrollCallback;
import com.jalritra.library.view.core.SmoothNestedScrollParent;

public class SmoothNestedScrollRecyclerView extends RecyclerView implements SmoothNestedScrollChild, SmoothNestedScrollParent {

    /**
     * The single helper that carries all fling dispatch and cancellation for this view.
     */
    protected final SmoothNestedScrollChildHelper mFlingChildHelper = new SmoothNestedScrollChildHelper(this);

    public SmoothNestedScrollRecyclerView(Context context) {
        super(context);
    }

    public SmoothNestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothNestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancelFling() {
        mFlingChildHelper.cancelFling();
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        // Velocities are truncated to int, e.g. 1234.9f becomes 1234, and no pixels are claimed
        // yet, so both pixel arguments start at 0.
        dispatchSmoothPreFling(this, 0, (int) velocityX, 0, (int) velocityY, new SmoothNestedScrollCallback() {
            @Override
            public void onSmoothFlingComplete(View target, int pixelsX, int velocityX, int pixelsY, int velocityY) {
                mFlingChildHelper.flingSelfVertically(pixelsX, velocityX, pixelsY, velocityY, new SmoothNestedScrollCallback() {
                    @Override
                    public void onSmoothFlingComplete(View target, int pixelsX, int velocityX, int pixelsY, int velocityY) {
                        dispatchSmoothFling(target, pixelsX, velocityX, pixelsY, velocityY);
                    }
                });
            }
        });
        // Always true, so RecyclerView never starts its own fling; the callback chain above does
        // all the moving.
        return true;
    }

    @Override
    public void dispatchSmoothFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY) {
        mFlingChildHelper.dispatchSmoothFling(target, pixelsX, velocityX, pixelsY, velocityY);
    }

    @Override
    public void dispatchSmoothPreFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY, SmoothNestedScrollCallback callback) {
        mFlingChildHelper.dispatchSmoothPreFling(target, pixelsX, velocityX, pixelsY, velocityY, callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // any touch stops a running fling
        mFlingChildHelper.cancelFling();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running fling before the view leaves the window.
        mFlingChildHelper.cancelFling();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSmoothFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY) {
        // Passes a child's fling straight up through this view's own helper rather than consuming
        // it here.
        dispatchSmoothFling(target, pixelsX, velocityX, pixelsY, velocityY);
    }

    @Override
    public void onSmoothPreFling(View target, int pixelsX, int velocityX, int pixelsY, int velocityY, SmoothNestedScrollCallback callback) {
        dispatchSmoothPreFling(target, pixelsX, velocityX, pixelsY, velocityY, callback);
    }

    @Override
    public void onStartTemporaryDetach() {
        mFlingChildHelper.cancelFling();
        super.onStartTemporaryDetach();
    }
}
