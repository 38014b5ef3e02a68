package com.vellalio.pangolinad.express;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.config.TTAdManagerHolder;

import java.util.List;

/**
 * Loads one Pangle express (template) ad - feed, native or banner slot alike - renders it and
 * hands its view to the listener. The caller places the view (onRenderSuccess) and calls destroy
 * when the page goes. Events of a destroyed loader, or of a load replaced by a newer one, are
 * dropped.
 */
public class ExpressAdLoader {
    private static final String TAG = "ExpressAdLoader";

    private final Activity mActivity;
    private final ExpressAdListener mListener;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mAd;
    /** Counts loads; a callback from an older load (or after destroy) sees another value. */
    private int mGeneration;
    private boolean mDestroyed;

    public ExpressAdLoader(Activity activity, ExpressAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Requests one express ad for the slot, sized in dp. A load replaces (and destroys) the ad of
     * the previous one.
     */
    public void loadAd(String codeId, float widthDp, float heightDp) {
        if (mDestroyed) {
            return;
        }
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        }
        releaseAd();
        final int generation = ++mGeneration;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!isCurrent(generation)) {
                    return;
                }
                LogUtils.e(TAG, "onError " + code + " " + message);
                if (mListener != null) {
                    mListener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (!isCurrent(generation)) {
                    if (ads != null) {
                        for (TTNativeExpressAd ad : ads) {
                            ad.destroy();
                        }
                    }
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    if (mListener != null) {
                        mListener.onError(TTAdNative.ERROR_NO_FILL, "empty ad list");
                    }
                    return;
                }
                mAd = ads.get(0);
                bindListeners(mAd, generation);
                if (mListener != null) {
                    mListener.onAdLoaded(mAd);
                }
                mAd.render();
            }
        });
    }

    /** Releases the ad; the loader takes no more loads and reports nothing more. */
    public void destroy() {
        mDestroyed = true;
        mGeneration++;
        releaseAd();
    }

    private boolean isCurrent(int generation) {
        return !mDestroyed && generation == mGeneration;
    }

    private void releaseAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    private void bindListeners(TTNativeExpressAd ad, final int generation) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (isCurrent(generation) && mListener != null) {
                    mListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (isCurrent(generation) && mListener != null) {
                    mListener.onShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (isCurrent(generation) && mListener != null) {
                    mListener.onRenderFail(view, msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (isCurrent(generation) && mListener != null) {
                    mListener.onRenderSuccess(view, width, height);
                }
            }
        });
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (isCurrent(generation) && mListener != null) {
                    mListener.onDislike(position, value, enforce);
                    mListener.onClose();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Events of one express ad, on the main thread. onRenderSuccess carries the view to place;
     * the others are optional. A dislike (the user closes the ad) gives onDislike, then onClose.
     */
    public interface ExpressAdListener {
        /** The ad arrived; rendering starts. */
        default void onAdLoaded(TTNativeExpressAd ad) {
        }

        /** The ad view is ready, sized width x height (dp); the caller adds it to its container. */
        void onRenderSuccess(View view, float width, float height);

        default void onRenderFail(View view, String msg, int code) {
        }

        /** The load failed (no fill, network, bad slot). */
        default void onError(int code, String message) {
        }

        default void onAdClick() {
        }

        default void onShow() {
        }

        /** The user picked a dislike reason; the ad is gone. */
        default void onDislike(int position, String value, boolean enforce) {
        }

        /** The ad was closed by the user (after onDislike). */
        default void onClose() {
        }
    }
}
