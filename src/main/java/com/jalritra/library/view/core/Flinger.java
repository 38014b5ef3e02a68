package com.jalritra.library.view.core;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/**
 * Flings a view vertically with an OverScroller, one scrollBy per animation frame, until the fling
 * ends or the view can scroll no further that way. It then reports the pixels travelled and the
 * velocity left over, so a parent can carry the fling on.
 */
public class Flinger {
    private OverScroller mScroller;
    private ViewScroller mCurrent;

    /**
     * pixelsY is what the fling already travelled before this view; velocityY is in px/s.
     */
    public void flingView(Context context, ViewScroller scroller, int pixelsY, int velocityY) {
        cancel();
        mScroller = new OverScroller(context);
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        mCurrent = scroller;
        scroller.start(this, pixelsY, velocityY);
    }

    public void cancel() {
        if (mCurrent != null) {
            mCurrent.mView.removeCallbacks(mCurrent);
            mCurrent = null;
        }
        if (mScroller != null) {
            mScroller.forceFinished(true);
        }
    }

    public abstract static class ViewScroller implements Runnable {
        private final View mView;
        private Flinger mFlinger;
        private int mPixels;
        private int mLastY;
        private int mDirection;

        public ViewScroller(View view) {
            mView = view;
        }

        void start(Flinger flinger, int pixelsY, int velocityY) {
            mFlinger = flinger;
            mPixels = pixelsY;
            mLastY = 0;
            mDirection = velocityY < 0 ? -1 : 1;
            mView.postOnAnimation(this);
        }

        @Override
        public void run() {
            OverScroller scroller = mFlinger.mScroller;
            boolean running = scroller.computeScrollOffset();
            int dy = scroller.getCurrY() - mLastY;
            mLastY = scroller.getCurrY();
            if (dy != 0) {
                if (!mView.canScrollVertically(dy)) {
                    finish((int) (scroller.getCurrVelocity() * mDirection));
                    return;
                }
                mView.scrollBy(0, dy);
                mPixels += dy;
            }
            if (running && !scroller.isFinished()) {
                mView.postOnAnimation(this);
            } else {
                finish(0);
            }
        }

        private void finish(int velocityLeft) {
            mFlinger.mCurrent = null;
            onComplete(mFlinger, mPixels, velocityLeft);
        }

        /**
         * x: the pixels travelled, y: the velocity left when the view could scroll no further.
         */
        public abstract void onComplete(Flinger flinger, int x, int y);
    }
}
