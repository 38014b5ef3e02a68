/*
 * Stand-in for PhotoViewEx's OnSingleFlingListener (library not served): onFling may consume the
 * fling; otherwise the image flings with onFlingVelocity's velocity until onFlingEnd.
 */
package com.wuzy.photoviewex;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onFlingEnd();

    boolean onFlingVelocity(float velocityX, float velocityY);
}
