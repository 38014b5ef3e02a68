/*
 * Parent-side fling contract for a CoordinatorLayout-hosted component: a pre-fling that carries a
 * completion callback, the fling itself, and a request to stop.
 */
package com.jalritra.library.view.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 向上嵌套滑动接口（带滑动操作injection）
 *
 */
public interface CoordinatorSmoothNestedScrollParent {

    void onSmoothPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                          @NonNull View target, int x, int pixelsX, int y, int pixelsY, @NonNull SmoothNestedScrollCallback callback);

    void onSmoothFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View target,
                       int x, int pixelsX, int y, int pixelsY);

    void cancelSmoothFling();
}
