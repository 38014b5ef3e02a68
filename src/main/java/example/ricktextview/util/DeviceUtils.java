package example.ricktextview.util;

import android.content.Context;

import java.util.Locale;

/**
 * Facts about the device's settings.
 */
public class DeviceUtils {

    /**
     * The language of the default locale, with its country when it has one, e.g. "zh-CN".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
