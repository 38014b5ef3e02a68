package com.vellalio.pangolinad.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vellalio.pangolinad.config.TTAdManagerHolder;

/**
 * Facts about the Pangle SDK for logs.
 */
public final class PangleSdk {

    private PangleSdk() {
    }

    /** e.g. "pangle sdk 1.2.3, init=true". */
    public static String getSdkInfo() {
        return "pangle sdk " + TTAdManagerHolder.get().getSDKVersion() + ", init=" + TTAdSdk.isInitSuccess();
    }
}
