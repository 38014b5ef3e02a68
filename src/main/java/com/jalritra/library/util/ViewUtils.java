package com.jalritra.library.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vellalio.base.utils.DensityUtils;

/**
 * Sizes a view from a width and a width-to-height ratio. Where no width is given, the screen
 * width is used, as the views are sized before they are laid out. Also keeps a layout listener
 * on a view only while it is attached.
 */
public class ViewUtils {

    /**
     * Sets the view to width x (width / ratio) px.
     */
    public static void setSizeByRatio(View view, int width, float ratio) {
        ViewGroup.LayoutParams params = getLayoutParams(view);
        params.width = width;
        params.height = (int) (width / ratio);
        view.setLayoutParams(params);
    }

    /**
     * Sets the view's height to the screen width / ratio and leaves its width alone.
     *
     * @return the width used, the screen width
     */
    public static int setAspectRatio(View view, float ratio) {
        int width = DensityUtils.getScreenWidth();
        setHeight(view, (int) (width / ratio));
        return width;
    }

    /**
     * Same as setAspectRatio, but returns the height that was set.
     *
     * @return the new height in px
     */
    public static int setHeightByRatio(View view, float ratio) {
        int height = (int) (DensityUtils.getScreenWidth() / ratio);
        setHeight(view, height);
        return height;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = getLayoutParams(view);
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * A view that has no layout params yet gets full-width ones.
     */
    private static ViewGroup.LayoutParams getLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    /**
     * Adds the listener to the view's tree observer each time the view is attached to a window,
     * and removes it when the view is detached, so a view that is gone leaves no listener behind.
     */
    public static void addGlobalLayoutListenerWhileAttached(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        });
    }
}
