// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's entry point TTAdSdk, which is not served.
// init only records the config; the ad manager it hands out never fills an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static volatile TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
