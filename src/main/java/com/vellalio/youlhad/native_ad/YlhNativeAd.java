/*
 * Loads native express ads from the ad SDK and hands the ready view to a NativeAdShowListener.
 * loadExpressAd builds the SDK loader once, sized full width with automatic height, and requests a
 * single ad. onADLoaded destroys the view held before, keeps the first view of the new list and
 * passes it to onAddAd. Closing the ad destroys it and reports onCloseAd, and load failures go to
 * onLoadError. At most one view is held at a time in mNativeExpressADView, which destoryAd
 * releases.
 */
package com.vellalio.youlhad.native_ad;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class YlhNativeAd {
    private static final String TAG = "YlhNativeAd";

    private NativeExpressAD mNativeExpressAD;
    private Context mContext;
    private NativeAdShowListener mCallback;
    private NativeExpressADView mNativeExpressADView;

    /**
     * Callbacks to the owner: onAddAd gives the freshly loaded view, onCloseAd gives the view that
     * was closed, and onLoadError gives the SDK's code and message.
     */
    public interface NativeAdShowListener {
        void onAddAd(NativeExpressADView adView);
        void onCloseAd(NativeExpressADView adView);
        void onLoadError(int errorCode, String errorMsg);
    }

    public YlhNativeAd(Context context, NativeAdShowListener callback) {
        mContext = context;
        mCallback = callback;
    }

    public void loadExpressAd(String posId, int count) {
        // The loader is built on the first call only, so later calls reuse the first posId.
        if (mNativeExpressAD == null) {
            //单位dp
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            mNativeExpressAD = new NativeExpressAD(mContext, adSize, posId, mListener);
        }
        // Always asks the SDK for exactly one ad per call.
        mNativeExpressAD.loadAD(1);
    }


    /**
     * 原生模板广告监听
     */
    private NativeExpressAD.NativeExpressADListener mListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onNoAD");
            if (mCallback != null && adError != null) {
                mCallback.onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        /**
         * 模板广告预加载完毕
         */
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            Log.i(TAG, "onADLoaded");
            // Destroys the previously held view before the field is overwritten, so a reload does
            // not leave the old view alive.
            destoryAd();
            // Takes the first view only; an empty list would throw IndexOutOfBoundsException here.
            mNativeExpressADView = adList.get(0);
            // The attached media listener's callbacks are all empty, so video playback events are
            // dropped.
            mNativeExpressADView.setMediaListener(mNativeExpressMediaListener);
            if (mCallback != null) {
                mCallback.onAddAd(mNativeExpressADView);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADClosed");
            // Destroys the held view before notifying, so when the closed view is the held one,
            // onCloseAd receives a view that is already destroyed.
            destoryAd();
            if (mCallback != null) {
                mCallback.onCloseAd(nativeExpressADView);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    };


    /**
     * 模板广告音视频播放状态监听
     */
    private NativeExpressMediaListener mNativeExpressMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError adError) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {

        }

    };

    /**
     * Also callable by the owner. It does nothing before the first ad has loaded.
     */
    public void destoryAd() {
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
    }

}
