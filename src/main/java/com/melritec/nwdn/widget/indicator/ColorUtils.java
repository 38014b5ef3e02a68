/*
 * Blends two ARGB colours by a ratio, channel by channel, and turns colour text into a colour int,
 * giving back a default when the text is empty or fails to parse.
 */
package com.melritec.nwdn.widget.indicator;

import android.graphics.Color;
import android.text.TextUtils;

import com.vellalio.base.utils.LogUtils;

/**
 * 颜色工具类
 */

public class ColorUtils {
    /**
     * 按比例在两个颜色之间插值获取颜色
     *
     * @param ratio      偏移比例，小于 0 时按 0 处理
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @return 颜色值
     */
    static int getScaleRadioColor(float ratio, int startColor, int endColor) {
        if (ratio < 0) {
            ratio = 0f;
        }
        int startA = Color.alpha(startColor);
        int startR = Color.red(startColor);
        int startB = Color.blue(startColor);
        int startG = Color.green(startColor);

        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endB = Color.blue(endColor);
        int endG = Color.green(endColor);

        // Each channel moves from the end value toward the start value. Ratio 0 gives endColor and
        // ratio 1 gives startColor. With endA 0, startA 255 and ratio 0.5 the sum is 127.5, and
        // the cast truncates it to 127.
        int currentA = (int) (endA + (startA - endA) * ratio);
        int currentR = (int) (endR + (startR - endR) * ratio);
        int currentB = (int) (endB + (startB - endB) * ratio);
        int currentG = (int) (endG + (startG - endG) * ratio);

        // Color.argb takes red, green and blue in that order, so G is passed before B even though
        // B was computed first.
        return Color.argb(currentA, currentR, currentG, currentB);
    }

    public static int parseColor(String str){
        return parseColor(str, -1);
    }

    /**
     * As parseColor(str), with the given colour for empty or unparsable text.
     */
    public static int parseColor(String str, int defaultColor){
        int ret = defaultColor;
        if(!TextUtils.isEmpty(str)){
            // A missing '#' is added, so "ff8800" is handled like "#ff8800".
            if(!str.startsWith("#")){
                str = "#" + str;
            }
            try {
                // Any exception from Color.parseColor is logged and swallowed, which leaves ret at
                // defaultColor.
                ret = Color.parseColor(str);
            }catch (Exception ex){
                LogUtils.d("MainActionsAdapter","颜色解析异常" + ex.getMessage());
            }
        }
        return ret;
    }
}
