/*
 * Converts density-independent values to pixels using the context's display density; dip2px rounds
 * to the nearest pixel and dip2sp truncates the result of TypedValue.
 */
package com.melritec.nwdn.pages.story.ui.tag.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtil
{

    /**
     * dip转像素
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dipValue * scale + 0.5F);
        // At density 2.0, 0.2 dip gives (int) 0.9 = 0, so it is raised to 1 px; inputs that are
        // not positive and round to 0 stay 0.
        if (px == 0) {
            return dipValue > 0 ? 1 : 0;
        }
        return px;
    }

    public static int dip2sp(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }

}
