// Stand-in for the GDT / Tencent Youlianghui ad SDK's GDTAdSdk, which is not served.
// init only records the app id; the stand-in's ads never fill.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static volatile String sAppId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
