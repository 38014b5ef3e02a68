/*
 * Forwards a context and app id to the ad SDK's static init method.
 */
package com.vellalio.youlhad.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class YoulhAd {
    public static void initAd(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }
}
