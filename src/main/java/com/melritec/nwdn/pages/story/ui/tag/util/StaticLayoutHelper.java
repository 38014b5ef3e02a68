/*
 * Builds a StaticLayout that ellipsizes and caps its line count across platform levels. From
 * Android M it uses StaticLayout.Builder. Below that it tries a 13-argument constructor, looked up
 * once by reflection, which takes a text direction and maxLines. As a last resort it uses the
 * public constructor, which has no maxLines parameter.
 */
package com.melritec.nwdn.pages.story.ui.tag.util;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class StaticLayoutHelper
{

    /**
     * Resolved once when the class loads and left null when the lookup fails, which sends older
     * platforms straight to the public constructor.
     */
    private static Constructor<StaticLayout> sStaticLayoutConstructor;

    static {
        try {
            sStaticLayoutConstructor = StaticLayout.class.getConstructor(
                    CharSequence.class, Integer.TYPE, Integer.TYPE, TextPaint.class,
                    Integer.TYPE, Layout.Alignment.class, TextDirectionHeuristic.class,
                    Float.TYPE, Float.TYPE, Boolean.TYPE,
                    TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE);
        } catch (Throwable ignore) {
            sStaticLayoutConstructor = null;
        }
    }

    public static StaticLayout create(CharSequence source, int bufstart,
                                      int bufend, TextPaint paint, int outerwidth,
                                      Layout.Alignment align, float spacingmult, float spacingadd,
                                      boolean includepad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setLineSpacing takes the additive spacing first and the multiplier second, the
            // reverse of this method's parameter order.
            return StaticLayout.Builder
                    .obtain(source, bufstart, bufend, paint, outerwidth)
                    .setAlignment(align)
                    .setLineSpacing(spacingadd, spacingmult)
                    .setIncludePad(includepad)
                    .setEllipsize(ellipsize)
                    .setEllipsizedWidth(ellipsizedWidth)
                    .setMaxLines(maxLines)
                    .build();
        } else if (sStaticLayoutConstructor != null) {
            try {
                // The text direction is fixed to first-strong left-to-right because the reflected
                // signature requires one.
                return sStaticLayoutConstructor.newInstance(
                        source, bufstart,
                        bufend, paint,
                        outerwidth, align,
                        TextDirectionHeuristics.FIRSTSTRONG_LTR, spacingmult,
                        spacingadd, includepad,
                        ellipsize, ellipsizedWidth, maxLines);
            } catch (Exception ignore) {
            }
        }
        // Also reached when reflective construction throws; this constructor takes no maxLines, so
        // the line count is not capped here.
        return new StaticLayout(source, bufstart,
                bufend, paint,
                outerwidth, align,
                spacingmult,
                spacingadd, includepad,
                ellipsize, ellipsizedWidth);
    }

}
