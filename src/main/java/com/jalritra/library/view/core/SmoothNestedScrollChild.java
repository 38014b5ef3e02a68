/*
 * Child-side fling contract: the pre-fling passes a completion callback upward, while the fling
 * itself is dispatched without one.
 */
package com.jalritra.library.view.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 向下嵌套滑动接口（带滑动操作injection）
 *
 */
public interface SmoothNestedScrollChild {

    void dispatchSmoothPreFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY, @NonNull SmoothNestedScrollCallback callback);

    void dispatchSmoothFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY);
}
