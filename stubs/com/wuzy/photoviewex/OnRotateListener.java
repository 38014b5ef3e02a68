/*
 * Stand-in for PhotoViewEx's OnRotateListener (library not served): told of each two-finger
 * rotation step and of the end of the rotation, with the pivot it snaps around.
 */
package com.wuzy.photoviewex;

public interface OnRotateListener {
    void onRotateEnd(int pivotX, int pivotY);

    void onRotate(float degrees, float px, float py);
}
