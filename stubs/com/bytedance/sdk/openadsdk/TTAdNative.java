// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's TTAdNative, which is not served.
// Ads never fill: every load reports an error to its listener, posted on the main looper so the
// caller sees it as it would a network answer, and the app moves on.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** Error code the stand-in reports for every load: no ad to fill the slot. */
    public static final int ERROR_NO_FILL = 20001;
    public static final String ERROR_NO_FILL_MSG = "no ad fill (ad SDK stand-in)";

    TTAdNative() {
    }

    /** Answers on the main thread, after the caller's current work, as the SDK's callbacks do. */
    private static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
