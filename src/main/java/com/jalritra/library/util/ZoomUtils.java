package com.jalritra.library.util;

import android.view.View;
import android.view.ViewGroup;

import com.vellalio.base.utils.DensityUtils;

/**
 * Sizes a view's height from its width and a width:height ratio.
 */
public class ZoomUtils {

    /**
     * Height = width / ratio; for example a width of 1060 with ratio 2.13 gives a height of 497.
     */
    public static void zoomHeightProportional(View view, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || ratio <= 0) {
            return;
        }
        params.height = (int) (width / ratio);
        view.setLayoutParams(params);
    }

    /**
     * For a view as wide as the screen, sized before it is laid out: the screen width stands for
     * its width.
     */
    public static void zoomHeightProportional(View view, float ratio) {
        zoomHeightProportional(view, DensityUtils.getScreenWidth(), ratio);
    }
}
