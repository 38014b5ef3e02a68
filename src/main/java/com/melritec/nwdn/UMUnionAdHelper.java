/*
 * Wraps the UMUnionSdk ad library. init starts the SDK with a context. loadFloatingBannerAd
 * requests a floating banner for a slot and passes close events and the load outcome to a caller's
 * AdListener. One shared callback only logs show, click and failure events by ad type, and it is
 * set again before each load. SDK exceptions are logged instead of thrown.
 */
package com.melritec.nwdn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionAdHelper {
    private static final String TAG = "UMUnionAdHelper";
    /**
     * Shared, stateless callback set on the SDK before every load; it only logs, so show, click
     * and failure reports from the SDK never reach an AdListener.
     */
    private static final UMUnionApi.AdCallback sAdCallback = new UMUnionApi.AdCallback() {
        @Override
        public void onShow(UMUnionApi.AdType adType) {
            Log.d(UMUnionAdHelper.TAG, "AdCallback onShow type:" + adType.name());
        }

        @Override
        public void onClicked(UMUnionApi.AdType adType) {
            Log.d(UMUnionAdHelper.TAG, "AdCallback onClicked type:" + adType.name());
        }

        @Override
        public void onFailure(UMUnionApi.AdType adType, String msg) {
            Log.d(UMUnionAdHelper.TAG, "AdCallback onFailure type:" + adType.name() + " msg:" + msg);
        }
    };

    /**
     * loadFloatingBannerAd calls onAdLoaded, onAdClosed and onAdFailed on this listener.
     */
    public interface AdListener {
        void onAdClicked();

        void onAdClosed();

        void onAdFailed(String message);

        void onAdLoaded();
    }

    /**
     * A null context is only logged, and SDK exceptions are caught, so callers get no signal that
     * init failed.
     */
    public static void init(Context context) {
        if (context == null) {
            Log.e(TAG, "初始化失败: context为空");
            return;
        }
        try {
            UMUnionSdk.init(context);
            Log.d(TAG, "友盟联盟广告SDK初始化成功");
        } catch (Exception e) {
            Log.e(TAG, "友盟联盟广告SDK初始化失败: " + e.getMessage());
        }
    }

    public static void loadFloatingBannerAd(Activity activity, String slotId, final AdListener adListener) {
        try {
            UMUnionSdk.setAdCallback(sAdCallback);
            UMUnionSdk.loadFloatingBannerAd(activity, new UMAdConfig.Builder().setSlotId(slotId).build(), new UMUnionApi.AdCloseListener() {
                @Override
                public void onClosed(UMUnionApi.AdType adType) {
                    AdListener closeListener = adListener;
                    if (closeListener != null) {
                        closeListener.onAdClosed();
                    }
                }
            });
            // Fires as soon as the load call returns without throwing, not when the SDK reports
            // the ad ready; a later SDK failure only reaches the logging callback.
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        } catch (Exception e) {
            Log.e(TAG, "加载浮窗广告失败: " + e.getMessage());
            // The exception message passed on may be null.
            if (adListener != null) {
                adListener.onAdFailed(e.getMessage());
            }
        }
    }
}
