/*
 * Stand-in for the Beizi splash ad (a closed ad service, not served). No ad fills: showing it
 * reports the load start and then, on the main thread, a failure, so the launcher moves on.
 */
package com.vellalio.beiziad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    public static final int ERROR_NO_FILL = 20001;

    private final String unitId;
    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(String unitId, SplashAdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        listener.onLoadStart();
        handler.post(() -> listener.onFail(ERROR_NO_FILL, "no ad to show for " + unitId));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy(Activity activity) {
        handler.removeCallbacksAndMessages(null);
    }

    public interface SplashAdListener {
        void onFail(int code, String msg);

        void onLoadStart();

        void onLoadSuccess();

        void onDismiss();

        void onClick();

        void onShow();
    }
}
