/*
 * Stand-in for the Umeng analytics configuration (a closed analytics service). It only records the
 * settings it is given; events are kept in memory by MobclickAgent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean sInitialized;
    public static boolean sLogEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        sInitialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
