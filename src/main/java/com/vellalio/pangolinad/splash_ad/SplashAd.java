/*
 * Loads a splash ad through the ad SDK and reports each outcome to the listener given at
 * construction. loadSplashAd creates the native loader on first use, builds a slot from the ad id
 * and the requested image size, and requests the ad with a 4000 ms limit. On success,
 * bindAdListener attaches the interaction listener first, and then the splash view goes to onShow.
 * This routes a later skip or countdown end to the same listener. Every callback checks the
 * listener for null, so a null listener only turns results into log lines.
 */
package com.vellalio.pangolinad.splash_ad;

import android.content.Context;
import android.view.View;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.config.TTAdManagerHolder;

public class SplashAd {
    /**
     * Passed to the SDK as the load limit in milliseconds; if no ad arrives within it, onTimeout
     * fires and the caller gets onLoadTimeout.
     */
    private static final int LOAD_TIME_OUT = 4000;//ms
    private SplasAdShowListener mSativeAdShowListener;

    public SplashAd(SplasAdShowListener listener) {
        this.mSativeAdShowListener = listener;
    }

    private static final String TAG = "SplashAd";
    /**
     * Created on the first load and reused by later loads, so the context of the first call is the
     * one the loader keeps.
     */
    private TTAdNative mTTAdNative;

    public void loadSplashAd(Context context, String adId, int width, int height) {
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            mTTAdNative = ttAdManager.createAdNative(context);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)//广告位id
                .setImageAcceptedSize(width, height)//用户传入width和height，让后台去匹配最合适的广告
                .build();

        // Each load callback maps to one listener method: errors pass the SDK's code and message
        // through unchanged, and a timeout becomes onLoadTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                LogUtils.e(TAG, "onError");
                if (mSativeAdShowListener != null) {
                    mSativeAdShowListener.onLoadError(code, message);
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                LogUtils.e(TAG, "onTimeout");
                if (mSativeAdShowListener != null) {
                    mSativeAdShowListener.onLoadTimeout();
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.e(TAG, "onSplashAdLoad");
                // The interaction listener is bound before the view is handed out, so skip and
                // time-over events during display are forwarded.
                bindAdListener(ad);
                // This class never adds the view to a layout, so the onShow receiver must attach
                // it for the ad to be visible.
                View view = ad.getSplashView();
                if (mSativeAdShowListener != null) {
                    mSativeAdShowListener.onShow(view);
                }
            }


        }, LOAD_TIME_OUT);
    }

    private void bindAdListener(TTSplashAd ad) {
        // Click and show events are only logged; skip maps to onSkip and countdown end maps to
        // onTimerOver.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.e(TAG, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                LogUtils.e(TAG, "onAdSkip");
                if (mSativeAdShowListener != null) {
                    mSativeAdShowListener.onSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.e(TAG, "onAdTimeOver");
                if (mSativeAdShowListener != null) {
                    mSativeAdShowListener.onTimerOver();
                }

            }
        });

    }

    public interface SplasAdShowListener {
        void onLoadError(int code, String message);

        void onLoadTimeout();

        void onShow(View view);

        void onSkip();

        void onTimerOver();

    }

}
