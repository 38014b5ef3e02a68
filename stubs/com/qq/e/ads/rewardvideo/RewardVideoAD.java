// Stand-in for the GDT / Tencent Youlianghui ad SDK's RewardVideoAD, which is not served.
// Ads never fill: loadAD reports onError on the main looper; checkValidity says nothing is cached;
// showAD does nothing.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(AdError.NO_FILL, AdError.NO_FILL_MSG));
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return VideoAdValidity.NONE_CACHE;
    }

    /** No ad was ever loaded, so there is nothing to show. */
    public void showAD() {
    }
}
