/*
 * Stand-in for the Umeng union ad SDK's entry point (a closed ad service, not served). No ad ever
 * fills: a floating banner load reports a failure to the ad callback, on the main thread, and
 * shows nothing.
 */
package com.umeng.union;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public final class UMUnionSdk {
    public static final String NO_FILL_MSG = "no ad fill (ad SDK stand-in)";

    private static volatile Context sContext;
    private static volatile UMUnionApi.AdCallback sAdCallback;

    private UMUnionSdk() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setAdCallback(UMUnionApi.AdCallback callback) {
        sAdCallback = callback;
    }

    /** Nothing to show: the callback set at load time hears of the failure; the close listener is never called. */
    public static void loadFloatingBannerAd(Activity activity, UMAdConfig config, UMUnionApi.AdCloseListener closeListener) {
        final UMUnionApi.AdCallback callback = sAdCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(UMUnionApi.AdType.FLOATING_BANNER, NO_FILL_MSG + ": " + config.getSlotId()));
    }
}
