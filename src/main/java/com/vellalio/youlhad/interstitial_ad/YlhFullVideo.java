/*
 * Wraps a full-screen interstitial ad and relays its events to one AdListener. loadAd creates the
 * SDK object once, attaches a media listener and requests a full-screen load, and showAd then
 * displays it. Receive, cache, no-ad, open and close become loaded, cached, loadError, showed and
 * closed, and video completion becomes playComplete. Other events are ignored. showAd returns
 * false if loadAd was never called.
 */
package com.vellalio.youlhad.interstitial_ad;

import android.app.Activity;
import android.util.Log;

import com.vellalio.base.utils.AdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class YlhFullVideo {

    private static final String TAG = "YlhFullVideo";
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    /**
     * Receives every relayed event. Each forward checks it for null, so with a null listener the
     * ad simply runs with no callbacks.
     */
    private AdListener mCallback;

    public YlhFullVideo(AdListener callback) {
        mCallback = callback;
    }

    public void loadAd(Activity activity, String posId) {
        // The SDK ad object is built on the first call only, so later calls reuse the first
        // activity and posId even if different ones are passed.
        if (mUnifiedInterstitialAD == null) {
            mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, mListener);
        }
        // A fresh media listener replaces the previous one on every load call.
        mUnifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long videoDuration) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
                if (mCallback != null) {
                    mCallback.playComplete();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    public boolean showAd(Activity activity) {
        if (mUnifiedInterstitialAD == null) {
            return false;
        }
        // Returns true whenever an ad object exists, whether or not the load has succeeded; load
        // success is reported only through the listener callbacks.
        mUnifiedInterstitialAD.showFullScreenAD(activity);
        return true;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * loadAd passes it to the SDK, even though it is declared lower down.
     */
    private UnifiedInterstitialADListener mListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            Log.i(TAG, "onADReceive");
            if (mCallback != null) {
                mCallback.loaded();
            }
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached");
            if (mCallback != null) {
                mCallback.cached();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onNoAD");
            // A failure is forwarded only when the AdError is non-null, so the callback always
            // gets the SDK's code and message.
            if (mCallback != null && adError != null) {
                mCallback.loadError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            Log.i(TAG, "onADOpened");
            if (mCallback != null) {
                mCallback.showed();
            }
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onADClosed");
            if (mCallback != null) {
                mCallback.closed();
            }
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }
    };

}
