package com.vellalio.videos;

import android.content.Context;

/**
 * Start of the video module: it keeps the application context that its players are built with.
 */
public class VideoModule {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
