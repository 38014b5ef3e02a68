package com.vellalio.videos;

import android.app.Activity;

/**
 * Checks around the video player.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /** A retry of the player is only worth it while its screen is still there. */
    public static boolean canRetry(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
