/*
 * Sorts the device into long or short screens once, when the class loads, by comparing screen
 * height over width with 1.9. That one flag picks between caller-supplied short and long values
 * and chooses the image height type sent with the home banner request. Banner data and click-count
 * requests go through AppNetworkManager for the given module. Example: 1080x2340 gives 2.17, so
 * long and "30"; 1080x1920 gives 1.78, so short and "20".
 */
package com.melritec.nwdn.pages.home.home;

import com.melritec.nwdn.network.AppNetworkManager;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.network.ResponseCallback;

import example.ricktextview.util.DeviceUtils;

public class BannerConfig {
    
    //The higher/wider ratio, i.e., a tall/short screen is judged by this ratio
    private static final float W_H_RATIO = 1.9F;
    public static final String IMAGE_HEIGHT_TYPE_LONG = "30";
    public static final String IMAGE_HEIGHT_TYPE_SHORT = "20";

    /**
     * The static block below always overwrites this default before any static method can read it.
     */
    private static boolean mNeedLong = true;

    static {
        float width = DeviceUtils.getScreenWidth(AppContext.getInstance());
        float height = DeviceUtils.getScreenHeight(AppContext.getInstance());
        // A zero or negative width or height makes the result false, so an unknown screen is
        // treated as short.
        mNeedLong = width > 0 && height > 0 && height / width > W_H_RATIO;
    }

    private BannerConfig() {
    }
    
    private static final class Holder {
        private static final BannerConfig INSTANCE = new BannerConfig();
    }

    /**
     * Both arguments share one type, so a caller can pass dimensions, strings or resource ids and
     * get the one that matches the screen kind.
     */
    public static <T> T getShortOrLongValue(T shortValue, T longValue) {
        return mNeedLong ? longValue : shortValue;
    }

    public static boolean isLongScreen() {
        return mNeedLong;
    }
    
    /**
     * Uses the same long/short flag as getShortOrLongValue, so the requested image height type
     * always agrees with the local layout choice.
     */
    public static void sendHomeActionBannerDataRequest(String module, ResponseCallback callback) {
        AppNetworkManager.getInstance(module).getHomeActionBannerData("shouye", mNeedLong ? IMAGE_HEIGHT_TYPE_LONG : IMAGE_HEIGHT_TYPE_SHORT, callback);
    }

    public static void sendHomeActionBannerClick(String module, String id, ResponseCallback callback) {
        AppNetworkManager.getInstance(module).bannerClickCount(id, callback);
    }
    
}
