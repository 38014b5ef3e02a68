package com.jalritra.library.view.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 向上嵌套滑动接口（带滑动操作injection）
 *
 */
public interface SmoothNestedScrollParent {

    /**
     * Once this parent is reached, the helper leaves calling the callback to it.
     */
    void onSmoothPreFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY, @NonNull SmoothNestedScrollCallback callback);

    void onSmoothFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY);
}
