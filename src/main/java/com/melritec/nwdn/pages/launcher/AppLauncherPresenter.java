/*
 * Implements the launcher presenter with RxJava and the app's network and cache helpers. countDown
 * starts a one-second interval that reports the remaining number to the view on the main thread
 * and stops itself after reporting zero; onDestroy also cancels it. Network launcher data is
 * stored as JSON under a fixed cache key, and requestAppLauncherCacheData parses JSON back from
 * the key it is given.
 */
package com.melritec.nwdn.pages.launcher;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppLauncherPresenter extends AppLauncherContract.Presenter {

    private Subscription mCountDownSubscription;
    /**
     * Value shown on the next tick; only the interval subscriber changes it.
     */
    private int mCountDownNumber;


    public AppLauncherPresenter(AppLauncherContract.View view) {
        super(view);
    }


    @Override
    public void countDown(int countDown) {
        mCountDownNumber = countDown;
        // Example: countDown(3) shows 3, 2, 1, 0 one second apart; after the fourth tick the
        // counter is -1, so the subscription is released and countDownEnd fires.
        mCountDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LogUtils.d(mView.getAsyncTag(), "countDown");
                    mView.updateCountDown(mCountDownNumber);
                    mCountDownNumber--;
                    if (mCountDownNumber < 0) {
                        releaseCountDown();
                        mView.countDownEnd();
                    }
                });
    }


    @Override
    public void requestAppLauncherData(String asyncTag) {
        AppNetworkManager.getInstance(mView.getAsyncTag()).requestAppLauncherData(asyncTag, new ResponseCallback<LauncherResponse>() {
            @Override
            public void onSuccess(int code, String msg, LauncherResponse data) {
                if (data != null) {
                    // Only non-null responses are cached, and a null JSON result is stored as an
                    // empty string; a failed request leaves the earlier cache in place.
                    String json = GsonUtils.toJson(data);
                    SPUtils.getInstance().encode(VellalioConstants.CACHE_KEY_LAUNCHER, json == null ? "" : json, false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }

    @Override
    public LauncherResponse requestAppLauncherCacheData(String launcherKey) {
        String cache = SPUtils.getInstance().decodeString(launcherKey, false);
        // A missing entry returns null without parsing.
        return cache != null ? GsonUtils.gsonResolve(cache, LauncherResponse.class) : null;
    }


    @Override
    public void onClick(String clickButton) {
        if (AppLauncherContract.LAUNCHER_ACTION_GOHOME.equals(clickButton)) {
            mView.gotoOtherPage("/home/page");
        } else if (AppLauncherContract.LAUNCHER_ACTION_GOGUIIDE.equals(clickButton)) {
            mView.gotoOtherPage("/guide/page");

        }
    }

    @Override
    public void showCountEvent(String bannerId, String asyncTag) {
        AppNetworkManager.getInstance(asyncTag).bannerShowCount(
                bannerId,
                new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                    }
                }
        );
    }


    private void releaseCountDown() {
        // The guard lets both the end-of-count path and onDestroy call this without unsubscribing
        // twice.
        if (mCountDownSubscription != null && !mCountDownSubscription.isUnsubscribed()) {
            mCountDownSubscription.unsubscribe();
            mCountDownSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCountDown();
    }
}
