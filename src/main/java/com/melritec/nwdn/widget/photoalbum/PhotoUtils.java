package com.melritec.nwdn.widget.photoalbum;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Album paths and the storage model of the running Android version.
 */
public class PhotoUtils {

    /**
     * Android 10 and later: media is reached through content URIs.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Android 11 and later: scoped storage is enforced.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * prefix + the current time to the millisecond, e.g. IMG_20240101_120000123.
     */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
