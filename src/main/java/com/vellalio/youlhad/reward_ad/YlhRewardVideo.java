/*
 * Loads and shows a rewarded video ad and relays its events to one AdListener. loadAd builds the
 * SDK object once and requests an ad. showAd checks the ad's validity and plays it only when it is
 * neither already shown nor expired. Load, cache, show, reward, completion, close and error map to
 * the matching AdListener calls, while expose and click are only logged.
 */
package com.vellalio.youlhad.reward_ad;

import android.content.Context;
import android.util.Log;

import com.vellalio.base.utils.AdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Map;

public class YlhRewardVideo {
    private static final String TAG = "YlhRewardVideo";

    private RewardVideoAD mRewardVideoAD;
    private Context mContext;
    private AdListener mCallback;

    /**
     * Passed as the SDK constructor's volume flag.
     */
    private static final boolean VOLUME = true;

    public YlhRewardVideo(Context context, AdListener callback) {
        mCallback = callback;
        mContext = context;
    }

    public void loadAd(String posId) {
        // Created on the first call only, so the first posId sticks for this instance.
        if (mRewardVideoAD == null) {
            mRewardVideoAD = new RewardVideoAD(mContext, posId, mListener, VOLUME);
        }
        mRewardVideoAD.loadAD();
    }

    public boolean showAd() {
        if (mRewardVideoAD == null) {
            return false;
        }
        VideoAdValidity validity = mRewardVideoAD.checkValidity();
        Log.e(TAG, "showAd:"+validity.getMessage());
        // SHOWED and OVERDUE mean this ad cannot be played, so false is returned; any other
        // validity value goes on to showAD and returns true.
        if (validity == VideoAdValidity.SHOWED) {
            return false;
        } else if (validity == VideoAdValidity.OVERDUE) {
            return false;
        } else {
            mRewardVideoAD.showAD();
            return true;
        }
    }

    private RewardVideoADListener mListener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            Log.i(TAG, "onADLoad");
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
        public void onADShow() {
            Log.i(TAG, "onADShow");
            if (mCallback != null) {
                mCallback.showed();
            }
        }

        @Override
        public void onADExpose() {
            Log.i(TAG, "onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            Log.i(TAG, "onReward");
            if (mCallback != null) {
                mCallback.rewarded();
            }
        }

        @Override
        public void onADClick() {
            Log.i(TAG, "onADClick");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
            if (mCallback != null) {
                mCallback.playComplete();
            }
        }

        @Override
        public void onADClose() {
            Log.i(TAG, "onADClose");
            if (mCallback != null) {
                mCallback.closed();
            }
        }

        @Override
        public void onError(AdError adError) {
            Log.i(TAG, "onError");
            // Every error is reported through loadError, and only when the SDK supplies a non-null
            // AdError.
            if (mCallback != null && adError != null) {
                mCallback.loadError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };
}
