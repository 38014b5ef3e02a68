// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's TTAdNative, which is not served.
// Ads never fill: every load reports an error to its listener, posted on the main looper so the
// caller sees it as it would a network answer, and the app moves on. The requests are kept in
// memory, in the order they come (kind and slot), as the analytics stand-in keeps its events.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    /** Error code the stand-in reports for every load: no ad to fill the slot. */
    public static final int ERROR_NO_FILL = 20001;
    public static final String ERROR_NO_FILL_MSG = "no ad fill (ad SDK stand-in)";
    /** Each load asked for: "splash", "express", "reward" or "fullscreen", a colon, the slot's code id. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    TTAdNative() {
    }

    /** Answers on the main thread, after the caller's current work, as the SDK's callbacks do. */
    private static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        REQUESTS.add("splash:" + adSlot.getCodeId());
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        REQUESTS.add("express:" + adSlot.getCodeId());
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        REQUESTS.add("reward:" + adSlot.getCodeId());
        if (listener == null) {
            return;
        }
        answerLater(() -> listener.onError(ERROR_NO_FILL, ERROR_NO_FILL_MSG));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        REQUESTS.add("fullscreen:" + adSlot.getCodeId());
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
