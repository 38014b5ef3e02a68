package com.jalritra.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number parsing that never throws: text that is null or not a number reads as 0, or as the
 * given default.
 */
public class JavaTypesUtils {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * value / divisor rounded half up to two decimals, e.g. a duration in ms as seconds. A zero
     * divisor gives 0.
     */
    public static double getDouble2f(double value, double divisor) {
        if (divisor == 0) {
            return 0;
        }
        return BigDecimal.valueOf(value / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
