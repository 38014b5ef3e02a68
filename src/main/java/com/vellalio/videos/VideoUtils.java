package com.vellalio.videos;

import android.app.Activity;

/**
 * Checks for the player's pages.
 */
public class VideoUtils {
    private VideoUtils() {
    }

    /** A failed video is tried again only while its page is still open. */
    public static boolean canRetry(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
