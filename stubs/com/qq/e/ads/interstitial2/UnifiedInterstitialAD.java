// Stand-in for the GDT / Tencent Youlianghui ad SDK's UnifiedInterstitialAD, which is not served.
// Ads never fill: loadFullScreenAD reports onNoAD on the main looper; showFullScreenAD does nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(AdError.NO_FILL, AdError.NO_FILL_MSG));
            }
        });
    }

    /** No ad was ever received, so there is nothing to show. */
    public void showFullScreenAD(Activity activity) {
    }
}
