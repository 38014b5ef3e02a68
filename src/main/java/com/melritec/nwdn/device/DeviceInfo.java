/*
 * Static helpers that read the device's ANDROID_ID and the package name through the application
 * instance held by AppApplication.
 */
package com.melritec.nwdn.device;

import android.provider.Settings;

import com.melritec.nwdn.AppApplication;
import com.vellalio.base.utils.StringUtils;

public class DeviceInfo {
    /**
     * Caches ANDROID_ID; while it still counts as empty the secure setting is read again on each
     * call, and it stays empty if no application instance exists yet.
     */
    private static String smDeviceId = "";

    public static String getDeviceId() {
        if (StringUtils.isEmpty(smDeviceId)) {
            if (AppApplication.getInstance() != null) {
                smDeviceId = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return smDeviceId;
    }

    public static String getPackageName() {
        // Any exception, such as an unset application instance, leaves the empty string as the
        // result.
        String szPkgName = "";
        try {
            szPkgName = AppApplication.getInstance().getPackageName();
        } catch (Exception e) {
        }
        return szPkgName;
    }
}
