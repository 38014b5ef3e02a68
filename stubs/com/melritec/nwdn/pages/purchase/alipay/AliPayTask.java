/*
 * Stand-in for the app's Alipay task, which hands a server-signed order to the closed Alipay SDK
 * (not served). Billing stays unpaid: every payment answers Alipay's "user cancelled" status 6001.
 * Nothing here turns that off; only a test may set the private flag paid (by reflection), after
 * which payments answer success.
 */
package com.melritec.nwdn.pages.purchase.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayTask {
    private static final String STATUS_CANCELLED = "6001";

    private static volatile boolean paid;

    private final String order;
    private AliPayCallback callback;

    public AliPayTask(Activity activity, String order) {
        this.order = order;
    }

    public void setCallback(AliPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Answers on the main thread, after the caller's current work, as the SDK's result does.
     */
    public void pay() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (paid) {
                callback.onSuccess(order);
            } else {
                callback.onFail(STATUS_CANCELLED, "cancelled");
            }
        });
    }

    public interface AliPayCallback {
        void onFail(String resultStatus, String memo);

        void onSuccess(String result);
    }
}
