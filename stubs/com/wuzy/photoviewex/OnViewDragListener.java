/*
 * Stand-in for PhotoViewEx's OnViewDragListener (library not served): told of each one-finger pan
 * step applied to the image and of the end of the pan.
 */
package com.wuzy.photoviewex;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);

    void onDragEnd();
}
