/*
 * Stand-in for PhotoViewEx's OnScaleChangedListener (library not served): told of each step of a
 * pinch (factor, focus and the focus movement) and of its end.
 */
package com.wuzy.photoviewex;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onScaleEnd();
}
