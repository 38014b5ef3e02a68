package com.vellalio.pangolinad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK once and hands out its ad manager. init may be called again (AdsUtil and
 * PangoAdUtil both call it); only the first call configures the SDK.
 */
public class TTAdManagerHolder {

    private static volatile boolean sInit;

    private TTAdManagerHolder() {
    }

    public static void init(Context context, String appId, String appName, boolean debug) {
        if (sInit) {
            return;
        }
        synchronized (TTAdManagerHolder.class) {
            if (sInit) {
                return;
            }
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .debug(debug)
                    .build();
            TTAdSdk.init(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
            sInit = true;
        }
    }

    /** The SDK's ad manager; call init first. */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
