/*
 * Stand-in for the Beizi ad SDK wrapper (a closed ad service, not served). Starting it only keeps
 * the app id; its ads never fill (see splash.SplashAd).
 */
package com.vellalio.beiziad.sdk;

import android.content.Context;

public class BeiziAdSdk {
    static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
