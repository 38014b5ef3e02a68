/*
 * Converts dp to pixels by the display density, or by density 2 when there is no context, and adds
 * 0.5 so that an int cast rounds.
 */
package com.melritec.nwdn.widget.indicator;

import android.content.Context;

import androidx.annotation.Nullable;

class ScreenUtils {
    static float dp2px(@Nullable Context context, float dpValue) {
        final float scale = context != null ? context.getResources().getDisplayMetrics().density : 2;
        return dpValue * scale + 0.5f;
    }
}
