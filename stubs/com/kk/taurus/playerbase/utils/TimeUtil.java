/*
 * Stand-in for PlayerBase's TimeUtil (library not served): play times as text.
 */
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * "mm:ss" below an hour, "HH:mm:ss" from an hour on; e.g. 75000 → "01:15".
     */
    public static String getTimeSmartFormat(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
