package com.vellalio.base.utils;

import android.os.Build;

/**
 * Where a phone's own camera app keeps its pictures and films, by maker: most use DCIM/Camera,
 * Meizu a folder named in Chinese.
 */
public class RomUtils {
    private RomUtils() {
    }

    public static boolean useDcimCameraDir() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("xiaomi") || maker.contains("huawei") || maker.contains("honor")
                || maker.contains("oppo") || maker.contains("vivo") || maker.contains("oneplus");
    }

    public static boolean useLocalizedCameraDir() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }
}
