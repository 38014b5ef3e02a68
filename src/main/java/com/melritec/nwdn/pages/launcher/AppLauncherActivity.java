/*
 * Startup screen that chooses where the app goes next and what it shows first. onCreate sets
 * startTarget to "goHome" when the account has launched before and to "goGuide" otherwise. For
 * returning accounts it also asks the presenter for "qidong" launcher data. It waits for the
 * privacy agreement before going further. After that it shows either a splash ad or a cached
 * launcher image with a skip countdown, and these paths finish by calling
 * presenter.onClick(startTarget). Ad and launcher events are logged twice, once through
 * StatisticsUtils and once through presenter.showCountEvent.
 */
package com.melritec.nwdn.pages.launcher;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityAppLauncherBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.beiziad.splash.SplashAd;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.sdk.PangleSdk;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.network.ResponseCallback;

import java.util.Collections;

public class AppLauncherActivity extends AppBaseActivity implements AppLauncherContract.View {
    private static final String TAG = "AppLauncherActivity";
    /**
     * Id of the launcher item on screen. It stays null until init picks an item, and countDownEnd
     * reports it only when it is non-empty.
     */
    private String launcherItemId;
    private AppLauncherContract.Presenter presenter = new AppLauncherPresenter(this);
    /**
     * Index into the shuffled launcher list. It starts at 0 and this class never changes it, so
     * the first item after the shuffle is the one shown.
     */
    private int currentIndex = 0;
    private ActivityAppLauncherBinding binding;
    /**
     * Navigation target passed to presenter.onClick on each exit. It is set in onCreate, before
     * any ad or countdown can start.
     */
    private String startTarget;
    /**
     * Kept so that the lifecycle methods can pause, resume and destroy the ad. It stays null when
     * no splash ad was requested.
     */
    private SplashAd splashAd;

    /**
     * A first launch, a subscription or ad-free status skips the ad and goes straight to the
     * cached launcher image in init. Otherwise a splash ad is requested.
     */
    private void launchSplashOrSkip(boolean changeaAdScopeSkipStatus) {
        if (!AccountManager.getInstance().hasLaunchedBefore() || AccountManager.getInstance().isSubscribed() || AccountManager.getInstance().isAdFree()) {
            init();
        } else {
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        splashAd = new SplashAd("YOUR_SPLASH_AD_UNIT_ID", new SplashAd.SplashAdListener() {
            @Override
            public void onFail(int code, String msg) {
                // On failure, startup continues without the ad through the launcher image path in
                // init.
                StatisticsUtils.logSplashAdEvent("splashDidFail", code + "");
                presenter.showCountEvent("splashDidFail", getAsyncTag());
                init();
            }

            @Override
            public void onLoadStart() {
                StatisticsUtils.logSplashAdEvent("loadSplashAd", "");
                presenter.showCountEvent("loadSplashAd", getAsyncTag());
            }

            @Override
            public void onLoadSuccess() {
                StatisticsUtils.logSplashAdEvent("splashDidLoadSuccess", "");
                presenter.showCountEvent("splashDidLoadSuccess", getAsyncTag());
            }

            @Override
            public void onDismiss() {
                StatisticsUtils.logSplashAdEvent("splashDidDismissScreen", "");
                presenter.showCountEvent("splashDidDismissScreen", getAsyncTag());
                // Leaving the ad is where navigation to startTarget happens. The other callbacks
                // only log.
                presenter.onClick(startTarget);
            }

            @Override
            public void onClick() {
                StatisticsUtils.logSplashAdEvent("splashDidClick", "");
                presenter.showCountEvent("splashDidClick", getAsyncTag());
            }

            @Override
            public void onShow() {
                StatisticsUtils.logSplashAdEvent("splashDidPresentScreen", "");
                presenter.showCountEvent("splashDidPresentScreen", getAsyncTag());
            }
        });
        // The ad draws into flContainer, which onDestroy clears.
        splashAd.show(this, binding.flContainer);
    }

    private void loadPangleSplash() {
        if (!SwitchConfigManager.getInstance().isDomestic()) {
            StatisticsUtils.logOpenAd("open", "pangle", "haiwai");
            init();
            return;
        }
        com.vellalio.pangolinad.splash_ad.SplashAd pangleSplash = new com.vellalio.pangolinad.splash_ad.SplashAd(new com.vellalio.pangolinad.splash_ad.SplashAd.SplasAdShowListener() {
            @Override
            public void onLoadError(int code, String message) {
                init();
                StatisticsUtils.logSplashAdStep("02 code = " + code + " message = " + message);
            }

            @Override
            public void onSkip() {
                StatisticsUtils.logAdDismiss("open", "pangle");
                presenter.onClick(startTarget);
            }

            @Override
            public void onTimerOver() {
                onSkip();
            }

            @Override
            public void onLoadTimeout() {
                init();
                StatisticsUtils.logSplashAdStep("02");
            }

            @Override
            public void onShow(View adView) {
                StatisticsUtils.logAdLoaded("open", "pangle");
                StatisticsUtils.logSplashAdStep("01");
                StatisticsUtils.showAd("open", "pangle");
                StatisticsUtils.logAdClicked("open", "pangle");
                if (adView != null && !isFinishing()) {

                    binding.flContainer.removeAllViews();
                    binding.flContainer.addView(adView);
                    SplashTopFrameLayout topFrameView = new SplashTopFrameLayout(AppLauncherActivity.this);
                    binding.flContainer.addView(topFrameView);

                    StatisticsUtils.logSplashAdStep("011");
                } else {
                    StatisticsUtils.logAdError("open", "pangle", "启动页已经消失");
                    StatisticsUtils.logSplashAdStep("02");
                }
            }
        });


        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean status) {
                if (status) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    try {
                        LogUtils.d("pangle", "splash " + PangleSdk.getSdkInfo());
                        StatisticsUtils.logOpenAd("open", "pangle", "guonei");
                        StatisticsUtils.logSplashAdStep("03");
                        pangleSplash.loadSplashAd(AppLauncherActivity.this, "YOUR_PANGLE_SPLASH_CODE_ID", DensityUtils.px2dp(DensityUtils.getScreenWidth()), DensityUtils.px2dp(DensityUtils.getScreenHeight()));
                    } catch (Exception e) {
                        LogUtils.d("pangle", "saka");
                    }
                } else {
                    init();
                }
            }
        });

    }

    /**
     * Shows the agreement prompt if it is needed, then goes on only when the observed value
     * becomes true. The observer is tied to this activity's lifecycle.
     */
    private void awaitAgreement() {
        AgreementManager.getInstance().showIfNeeded(this);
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
        // init is also reached from ad callbacks that can arrive after the activity has ended, and
        // in that case it does nothing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A null response, a null list or an empty list skips the image and navigates at once.
        LauncherResponse launcherResponse = presenter.requestAppLauncherCacheData(VellalioConstants.CACHE_KEY_LAUNCHER);
        if (launcherResponse == null || launcherResponse.list == null || launcherResponse.list.isEmpty()) {
            presenter.onClick(startTarget);
            return;
        }
        // The cached list is shuffled in place, so the item at index 0 is a random pick. With
        // three cached items, each has one chance in three of being shown.
        Collections.shuffle(launcherResponse.list);
        getImageLoader().loadImage(launcherResponse.list.get(currentIndex).img_url, 0, binding.tvLauncherImage);
        LauncherItem item = launcherResponse.list.get(currentIndex);
        binding.tvLauncherCountdown.setVisibility(View.VISIBLE);
        // Starts the presenter countdown with this item's showtime, while tvLauncherCountdown
        // doubles as the skip control.
        presenter.countDown(item.showtime);
        launcherItemId = item.id;
        binding.tvLauncherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "appstore" items open redirectUrl, but the click is reported for every
                // item. Nothing in this handler stops the countdown.
                if ("appstore".equals(item.redirect)) {
                    TaskJumpUtil.launch(AppLauncherActivity.this, item.redirectUrl, false);
                }
                BannerConfig.sendHomeActionBannerClick(getAsyncTag(), launcherItemId, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, @NonNull Object data) {
                    }
                });
            }
        });
        // Tapping the countdown skips it: navigation starts at once and the item is reported.
        binding.tvLauncherCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClick(startTarget);
                presenter.showCountEvent(launcherItemId, getAsyncTag());
            }
        });
    }

    @Override
    public void updateCountDown(int time) {
        // Fills the remaining value into the launcher_skip format string and shows it on the skip
        // control.
        String skipStatement = String.format(getResources().getString(R.string.launcher_skip), time);
        LogUtils.d(getPageName(), skipStatement);
        binding.tvLauncherCountdown.setText(skipStatement);
    }


    @Override
    public void gotoOtherPage(String router) {
        // When other activities are open, finishing alone returns to them. The route is started
        // only when this is the only activity.
        if (AppManager.getInstance().getActivityCount() > 1) {
            finish();
        } else {
            Router.startUri(this, router);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppLauncherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This check is made once here, and the same check also gates the launcher data request
        // and, later, the splash ad.
        startTarget = AccountManager.getInstance().hasLaunchedBefore() ? "goHome" : "goGuide";
        if (AccountManager.getInstance().hasLaunchedBefore()) {
            presenter.requestAppLauncherData("qidong");
        }
        // Nothing else starts until the agreement has been accepted.
        if (AgreementManager.getInstance().isAgreed()) {
            launchSplashOrSkip(false);
        } else {
            awaitAgreement();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter first, then the ad views, then the splash ad itself.
        presenter.onDestroy();
        if (null != binding.flContainer) {
            try {
                binding.flContainer.removeAllViews();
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
        // Key-up events for Back and Home are swallowed; every other key gets the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ad playback follows the activity's pause and resume.
        if (null != splashAd) splashAd.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "Activity onResume");
        if (null != splashAd) splashAd.resume();
    }

    /**
     * When the countdown finishes, the screen navigates and then reports the shown item if one was
     * set.
     */
    @Override
    public void countDownEnd() {
        presenter.onClick(startTarget);
        if (!StringUtils.isEmpty(launcherItemId)) {
            presenter.showCountEvent(launcherItemId, getAsyncTag());
        }
    }
}
