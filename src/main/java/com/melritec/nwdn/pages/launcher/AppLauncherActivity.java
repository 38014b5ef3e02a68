package com.melritec.nwdn.pages.launcher;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.CacheKeys;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ad.AdManager;
import com.melritec.nwdn.config.AppConfig;
import com.melritec.nwdn.databinding.LauncherBinding;
import com.melritec.nwdn.log.EventLogger;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.melritec.nwdn.pages.task.TaskNavigator;
import com.vellalio.base.manager.ActivityStackManager;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.beiziad.splash.SplashAd;
import com.vellalio.pangolinad.sdk.AdLoadCallback;
import com.vellalio.pangolinad.sdk.PangleSdk;
import com.vellalio.pangolinad.splash.PangleSplash;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.network.ApiCallback;

import java.util.Collections;

/**
 * Entry screen: waits for the agreement, then shows a third-party splash ad or a cached launcher
 * image, then navigates to startTarget.
 */
public class AppLauncherActivity extends AppBaseActivity implements LauncherContract.View2 {
    private static final String TAG = "AppLauncherActivity";
    private String launcherItemId;
    private LauncherContract.Presenter presenter = new LauncherPresenter(this);
    private int currentIndex = 0;
    private LauncherBinding binding;
    private String startTarget;
    private SplashAd splashAd;

    /**
     * First launch, VIP and ad-free users skip the ad and go straight to the cached launcher
     * image.
     */
    private void launchSplashOrSkip(boolean changeaAdScopeSkipStatus) {
        if (!UserManager.getInstance().hasLaunchedBefore() || AccountManager.getInstance().isSubscribed() || UserManager.getInstance().isAdFree()) {
            init();
        } else {
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        // Only onFail and onDismiss move the flow on; the other callbacks just log.
        splashAd = new SplashAd("YOUR_SPLASH_AD_UNIT_ID", new SplashAd.SplashAdListener() {
            @Override
            public void onFail(int code, String msg) {
                EventLogger.logEvent("splashDidFail", code + "");
                presenter.reportEvent(getPageParam(), "splashDidFail");
                init();
            }

            @Override
            public void onLoadStart() {
                EventLogger.logEvent("loadSplashAd", "");
                presenter.reportEvent(getPageParam(), "loadSplashAd");
            }

            @Override
            public void onLoadSuccess() {
                EventLogger.logEvent("splashDidLoadSuccess", "");
                presenter.reportEvent(getPageParam(), "splashDidLoadSuccess");
            }

            @Override
            public void onDismiss() {
                EventLogger.logEvent("splashDidDismissScreen", "");
                presenter.reportEvent(getPageParam(), "splashDidDismissScreen");
                presenter.navigateTo(startTarget);
            }

            @Override
            public void onClick() {
                EventLogger.logEvent("splashDidClick", "");
                presenter.reportEvent(getPageParam(), "splashDidClick");
            }

            @Override
            public void onShow() {
                EventLogger.logEvent("splashDidPresentScreen", "");
                presenter.reportEvent(getPageParam(), "splashDidPresentScreen");
            }
        });
        splashAd.show(this, binding.splashContainer);
    }

    private void loadPangleSplash() {
        // Outside the domestic config no Pangle ad is requested; the cached image path runs
        // instead.
        if (!AppConfig.getInstance().isDomestic()) {
            EventLogger.logOpen("open", "pangle", "haiwai");
            init();
            return;
        }
        PangleSplash pangleSplash = new PangleSplash(new PangleSplash.PangleSplashListener() {
            @Override
            public void onError(int code, String message) {
                init();
                EventLogger.logMessage("02 code = " + code + " message = " + message);
            }

            @Override
            public void onLoadStart() {
                EventLogger.logOpen("open", "pangle", "guonei");
                EventLogger.logMessage("03");
            }

            @Override
            public void onShowStart() {
                EventLogger.logAdLoaded("open", "pangle");
                EventLogger.logMessage("01");
            }

            @Override
            public void onDismiss() {
                EventLogger.logAdDismiss("open", "pangle");
                presenter.navigateTo(startTarget);
            }

            @Override
            public void onTimeout() {
                init();
                EventLogger.logMessage("02");
            }

            @Override
            public void onAdViewReady(View adView) {
                EventLogger.logAdShown("open", "pangle");
                EventLogger.logAdClicked("open", "pangle");
                // The callback can arrive after the page started finishing, so the ad is attached
                // only while it is alive.
                if (adView != null && !isFinishing()) {

                    binding.splashContainer.removeAllViews();
                    binding.splashContainer.addView(adView);
                    // Added after the ad view so it lies on top and takes touches in its regions.
                    SplashTopFrameLayout topFrameView = new SplashTopFrameLayout(AppLauncherActivity.this);
                    binding.splashContainer.addView(topFrameView);

                    EventLogger.logMessage("011");
                } else {
                    EventLogger.logAdError("open", "pangle", "启动页已经消失");
                    EventLogger.logMessage("02");
                }
            }

            @Override
            public void onAdClick() {
                presenter.navigateTo(startTarget);
            }
        });


        AdManager.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean status) {
                if (status) {
                    // The result arrives asynchronously, so the activity may be gone by now.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    try {
                        Logger.debug("pangle", "splash " + PangleSdk.getSdkInfo());
                        // Screen size is passed in dp, converted from pixels.
                        pangleSplash.load(AppLauncherActivity.this, "YOUR_PANGLE_SPLASH_CODE_ID", DensityUtils.px2dp(DensityUtils.getScreenWidth()), DensityUtils.px2dp(DensityUtils.getScreenHeight()));
                    } catch (Exception e) {
                        Logger.debug("pangle", "saka");
                    }
                } else {
                    init();
                }
            }
        });

    }

    private void awaitAgreement() {
        AgreementManager.getInstance().showIfNeeded(this);
        // The observer follows the activity lifecycle; only a true value continues, and a false
        // one leaves the page waiting.
        AgreementManager.getInstance().getAgreedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    launchSplashOrSkip(true);
                }
            }
        });
    }

    private void init() {
        // Reached from asynchronous ad callbacks, so it must do nothing once the page is closing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        LauncherResponse launcherResponse = presenter.loadCache(CacheKeys.LAUNCHER);
        // No cached items: navigate immediately, with no image or countdown.
        if (launcherResponse == null || launcherResponse.list == null || launcherResponse.list.isEmpty()) {
            presenter.navigateTo(startTarget);
            return;
        }
        // Shuffling and then taking index 0 shows a random cached item each launch.
        Collections.shuffle(launcherResponse.list);
        getImageLoader().load(launcherResponse.list.get(currentIndex).img_url, 0, binding.splashImage);
        LauncherItem item = launcherResponse.list.get(currentIndex);
        binding.skipButton.setVisibility(View.VISIBLE);
        // The item's showtime seeds the skip countdown, which ends in onSplashFinished.
        presenter.startCountdown(item.showtime);
        launcherItemId = item.id;
        binding.splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "appstore" redirect opens a store page; the click is reported for every
                // redirect type.
                if ("appstore".equals(item.redirect)) {
                    TaskNavigator.openAppStore(AppLauncherActivity.this, item.redirectUrl);
                }
                BannerConfig.sendHomeActionBannerClick(getPageParam(), launcherItemId, new ApiCallback() {
                    @Override
                    public void onResponse(int code, String msg, @NonNull Object data) {
                    }
                });
            }
        });
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.navigateTo(startTarget);
                presenter.reportClick(launcherItemId, getPageParam());
            }
        });
    }

    @Override
    public void updateSkipCountdown(int time) {
        // The launcher_skip string is formatted with the remaining seconds as an int.
        String skipStatement = String.format(getResources().getString(R.string.launcher_skip), time);
        Logger.info(getPageName(), skipStatement);
        binding.skipButton.setText(skipStatement);
    }


    @Override
    public void openRouter(String router) {
        // With other activities on the stack, finishing is enough to reveal them; otherwise the
        // route is started first so the app does not close.
        if (ActivityStackManager.getInstance().getActivityCount() > 1) {
            finish();
        } else {
            Router.startUri(this, router);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LauncherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Chosen before any ad path starts, because every ad and countdown exit navigates here.
        startTarget = UserManager.getInstance().hasLaunchedBefore() ? "goHome" : "goGuide";
        if (UserManager.getInstance().hasLaunchedBefore()) {
            presenter.trackEvent("qidong");
        }
        // Nothing ad-related runs until the user has agreed.
        if (AgreementManager.getInstance().isAgreed()) {
            launchSplashOrSkip(false);
        } else {
            awaitAgreement();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // Ad views are detached and the splash ad destroyed along with the page; errors while
        // removing views are ignored.
        if (null != binding.splashContainer) {
            try {
                binding.splashContainer.removeAllViews();
            } catch (Exception ex) {
            }
        }
        if (null != splashAd) {
            splashAd.destroy(this);
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Home are consumed so the splash cannot be left early.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the splash ad follows the page lifecycle.
        if (null != splashAd) splashAd.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "Activity onResume");
        if (null != splashAd) splashAd.resume();
    }

    @Override
    public void onSplashFinished() {
        presenter.navigateTo(startTarget);
        // launcherItemId is set only when init showed a cached item, so nothing is reported
        // otherwise.
        if (!StringUtils.isEmpty(launcherItemId)) {
            presenter.reportClick(launcherItemId, getPageParam());
        }
    }
}
