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

    public static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * value / divisor rounded half up to two decimals, e.g. a duration in ms as seconds. A zero
     * divisor, or a result that is not a finite number, gives 0.
     */
    public static double getDouble2f(double value, double divisor) {
        if (divisor == 0 || Double.isNaN(value / divisor) || Double.isInfinite(value / divisor)) {
            return 0;
        }
        return BigDecimal.valueOf(value / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * getDouble2f as text that always shows two decimals, e.g. 25 / 2 gives "12.50".
     */
    public static String getDoubleString2f(double value, double divisor) {
        return BigDecimal.valueOf(getDouble2f(value, divisor)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Compares at two decimals, as the other helpers here round: negative, 0 or positive. E.g. a
     * measured crop ratio 0.7479 equals 0.75.
     */
    public static int compare(double a, double b) {
        return BigDecimal.valueOf(a).setScale(2, RoundingMode.HALF_UP)
                .compareTo(BigDecimal.valueOf(b).setScale(2, RoundingMode.HALF_UP));
    }
}
