package com.vellalio.pangolinad.interstitial_ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.AdListener;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.config.TTAdManagerHolder;

/**
 * One Pangle full-screen video. loadAd fetches an ad; its events reach the AdListener:
 * error → loadError, ad received → loaded, video cached → cached, shown → showed,
 * played to the end → playComplete then rewarded (a watched full-screen ad counts as earned),
 * skipped → skip, closed → closed. A loaded ad is shown once; after that loadAd must run again.
 */
public class FullVideo {
    private static final String TAG = "FullVideo";

    private final Context mContext;
    private final AdListener mCallback;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mAd;

    public FullVideo(Context context, AdListener callback) {
        mContext = context;
        mCallback = callback;
    }

    public void loadAd(String codeId) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        }
        mAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "onError " + code + " " + message);
                if (mCallback != null) {
                    mCallback.loadError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d(TAG, "onFullScreenVideoAdLoad");
                mAd = ad;
                bindListener(ad);
                if (mCallback != null) {
                    mCallback.loaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d(TAG, "onFullScreenVideoCached");
                if (mCallback != null) {
                    mCallback.cached();
                }
            }
        });
    }

    /**
     * Shows the loaded ad over the given activity (or, for a non-activity context, over the current
     * activity). Returns false when no ad is loaded or no activity is at hand.
     */
    public boolean showAd(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context
                : AppManager.getInstance().getCurrentActivity();
        if (mAd == null || activity == null || activity.isFinishing()) {
            return false;
        }
        TTFullScreenVideoAd ad = mAd;
        mAd = null;
        ad.showFullScreenVideoAd(activity);
        return true;
    }

    private void bindListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (mCallback != null) {
                    mCallback.showed();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                if (mCallback != null) {
                    mCallback.closed();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mCallback != null) {
                    mCallback.playComplete();
                    mCallback.rewarded();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (mCallback != null) {
                    mCallback.skip();
                }
            }
        });
    }
}
