/*
 * Stand-in for PlayerBase's OnTouchGestureListener (library not served): receivers implementing it
 * get the touch gestures made on the video (see widget.SuperContainer).
 */
package com.kk.taurus.playerbase.receiver;

import android.view.MotionEvent;

public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();
}
