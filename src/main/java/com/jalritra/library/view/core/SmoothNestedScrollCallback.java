/*
 * Hook that a parent calls once it has finished its share of a pre-fling.
 */
package com.jalritra.library.view.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 嵌套滑动操作injection
 *
 */
public interface SmoothNestedScrollCallback {

    void onSmoothFlingComplete(@NonNull View target, int x, int pixelsX, int y, int pixelsY);

}
