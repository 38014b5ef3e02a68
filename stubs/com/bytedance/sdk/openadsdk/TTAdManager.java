// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's TTAdManager, which is not served.
// Only the members the app's ad wrappers call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Version string of this stand-in (there is no real SDK behind it). */
    private static final String STAND_IN_VERSION = "stand-in";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return STAND_IN_VERSION;
    }
}
