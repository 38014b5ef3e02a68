/*
 * Loads and shows two kinds of ads, a reward video and a full-screen video, from one of two SDKs.
 * SwitchConfigManager.isYoulhAd is read again on each call to pick the SDK. Each kind has its own
 * lazily created SDK object, its own AdListener, its own AdBusinessListener, and a public static
 * flag set by the cached callback. Callers set the business listeners, call a load method, then a
 * show method. On close, the next load starts when isStartLoadAd is on. showSubPage opens the
 * subscription page and fires the same status callbacks without any ad.
 */
package com.melritec.nwdn.ads;

import android.app.Activity;
import android.content.Context;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppPath;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.AdListener;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.config.TTAdManagerHolder;
import com.vellalio.pangolinad.interstitial_ad.FullVideo;
import com.vellalio.pangolinad.reward_video.RewardVideo;
import com.vellalio.youlhad.config.YoulhAd;
import com.vellalio.youlhad.interstitial_ad.YlhFullVideo;
import com.vellalio.youlhad.reward_ad.YlhRewardVideo;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdsUtil {

    private static final String APP_ID_YLH = "YOUR_YLH_APP_ID";
    private static final String APP_ID = "YOUR_PANGLE_APP_ID";
    private static final String APP_NAME = "你我当年";
    /**
     * True only after the SDK's cached callback. Each load call, loaded callback and closed
     * callback sets it back to false.
     */
    public static boolean taskRewardAdLoaded;
    public static boolean taskFullVideoAdLoaded;

    public static final String AD_POST_NATIVE = "YOUR_YLH_NATIVE_POS_ID";
    public static final String AD_POST_TASK_REWARD = "YOUR_YLH_REWARD_POS_ID";//激励
    public static final String AD_POST_TASK_FULL_VIDEO = "YOUR_YLH_FULL_VIDEO_POS_ID";//全屏
    public static final String AD_UNIT_NATIVE = "YOUR_PANGLE_NATIVE_UNIT_ID";
    public static final String AD_UNIT_TASK_REWARD = "YOUR_PANGLE_REWARD_UNIT_ID";//激励
    public static final String AD_UNIT_TASK_FULL_VIDEO = "YOUR_PANGLE_FULL_VIDEO_UNIT_ID";//全屏
    public static final String AD_UNIT_SPLASH = "YOUR_PANGLE_SPLASH_UNIT_ID";

    private static final String LOG_SOURCE_PANGLE = "pangle";
    private static final String LOG_SOURCE_ADNET = "adnet";
    private static final String LOG_TYPE_REWARD = "Incentive";
    private static final String LOG_TYPE_FULL = "Interstitial";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdsUtil sInstance = null;
    /**
     * The unit or position id last requested for each kind, as chosen by the current SDK switch.
     */
    private String mAdRewardId, mAdFulladId;
    private YlhRewardVideo rewardVideoYlh;
    private RewardVideo rewardVideo;

    private YlhFullVideo fullVideoYlh;
    private FullVideo fullVideo;

    /**
     * Read when a callback fires, not captured at load time, so replacing a listener redirects
     * callbacks for an ad that is already loading.
     */
    private AdBusinessListener businessListener, businessFullListener;

    public static AdsUtil getInstance() {
        if (sInstance == null) {
            synchronized (AdsUtil.class) {
                if (sInstance == null) {
                    sInstance = new AdsUtil();
                }
            }
        }
        return sInstance;
    }

    public AdBusinessListener getBusinessListener() {
        return businessListener;
    }

    public void setBusinessListener(AdBusinessListener businessListener) {
        this.businessListener = businessListener;
    }

    public AdBusinessListener getBusinessFullListener() {
        return businessFullListener;
    }

    public void setBusinessFullListener(AdBusinessListener businessFullListener) {
        this.businessFullListener = businessFullListener;
    }

    /**
     * Both listeners are replaced even with null, which turns off their callbacks. isAppInit
     * starts both SDKs. isLoadAd only calls adInited on the non-null listeners and loads no ad
     * itself.
     */
    public void init(boolean isAppInit, boolean isLoadAd, AdBusinessListener listener, AdBusinessListener fullListener) {
        setBusinessListener(listener);
        setBusinessFullListener(fullListener);
        if (isAppInit) {
            initPangleSdk();
            initYlhSdk();
        }
        if (isLoadAd) {
            if (null != businessListener) {
                businessListener.adInited();
            }
            if (null != businessFullListener) {
                businessFullListener.adInited();
            }
        }
    }

    public void initYlhSdk() {
        final AppApplication appApplication = AppApplication.getInstance();
        final Context applicationContext = appApplication.getApplicationContext();
        YoulhAd.initAd(applicationContext, APP_ID_YLH);
    }

    public void initPangleSdk() {
        final AppApplication appApplication = AppApplication.getInstance();
        final Context applicationContext = appApplication.getApplicationContext();
        TTAdManagerHolder.init(applicationContext, APP_ID, APP_NAME, AppContext.getInstance().isDebugMode());
    }

    /**
     * Starts the Pangle SDK if needed, then reports whether an ad may be requested from it.
     */
    public void requestAd(AdLoadCallback callback) {
        // The SDK is started on every request, and its init state is read right after. callback
        // must be non-null.
        initPangleSdk();
        callback.onResult(TTAdSdk.isInitSuccess());
    }

    public void loadVideoAd() {
        // Cleared before loading, so a true flag left from an earlier ad is not seen while the new
        // one loads.
        AdsUtil.taskRewardAdLoaded = false;
        Context applicationContext = AppApplication.getInstance().getApplicationContext();

        // The SDK is chosen per call. If the switch changes between load and show, the show
        // methods look at the other SDK's object.
        if (SwitchConfigManager.getInstance().isYoulhAd()) {
            StatisticsUtils.askAd(LOG_TYPE_REWARD, LOG_SOURCE_ADNET);
            if (rewardVideoYlh == null) {
                // Created once with the application context and reused for later loads. It always
                // reports to mAdRewardListener.
                rewardVideoYlh = new YlhRewardVideo(applicationContext, mAdRewardListener);
            }
            mAdRewardId = AD_POST_TASK_REWARD;
            rewardVideoYlh.loadAd(mAdRewardId);
        } else {
            StatisticsUtils.askAd(LOG_TYPE_REWARD, LOG_SOURCE_PANGLE);
            if (rewardVideo == null) {
                rewardVideo = new RewardVideo(applicationContext, mAdRewardListener);
            }
            mAdRewardId = AD_UNIT_TASK_REWARD;
            rewardVideo.loadAd(mAdRewardId);
        }
    }


    public void loadFullVideoAd() {
        AdsUtil.taskFullVideoAdLoaded = false;
        if (SwitchConfigManager.getInstance().isYoulhAd()) {
            StatisticsUtils.askAd(LOG_TYPE_FULL, LOG_SOURCE_ADNET);
            if (fullVideoYlh == null) {
                fullVideoYlh = new YlhFullVideo(mAdFullVideoListener);
            }
            mAdFulladId = AD_POST_TASK_FULL_VIDEO;
            // This path loads with the activity that AppManager reports as current, while the
            // other path uses the application context.
            fullVideoYlh.loadAd(AppManager.getInstance().getCurrentActivity(), mAdFulladId);
        } else {
            StatisticsUtils.askAd(LOG_TYPE_FULL, LOG_SOURCE_PANGLE);
            if (fullVideo == null) {
                fullVideo = new FullVideo(AppApplication.getInstance().getApplicationContext(), mAdFullVideoListener);
            }
            mAdFulladId = AD_UNIT_TASK_FULL_VIDEO;
            fullVideo.loadAd(mAdFulladId);
        }
    }

    public boolean showVideoAd(Context context) {
        boolean isShow = false;
        // Returns false and logs showVideoError when the chosen SDK's object was never created;
        // otherwise it returns what showAd reports. Example: with isYoulhAd true and
        // rewardVideoYlh still null, the result is false even if rewardVideo holds a loaded ad.
        if (SwitchConfigManager.getInstance().isYoulhAd()) {
            if (rewardVideoYlh != null) {
                isShow = rewardVideoYlh.showAd();
            } else {
                StatisticsUtils.logError("showVideoError", "激励");
            }
        } else {
            if (rewardVideo != null) {
                isShow = rewardVideo.showAd(context);
            } else {
                StatisticsUtils.logError("showVideoError", "激励");
            }
        }
        return isShow;
    }


    public boolean showFullVideoAd(Activity activity) {
        // Unlike showVideoAd, a missing SDK object here gives false with no error logged.
        if (SwitchConfigManager.getInstance().isYoulhAd()) {
            if (fullVideoYlh != null) {
                return fullVideoYlh.showAd(activity);
            }
        } else {
            if (fullVideo != null) {
                return fullVideo.showAd(activity);
            }
        }
        return false;
    }

    public void showSubPage(Context context, int showCount) {
        AdBusinessListener.StatusListener status = null;
        // When businessListener is set, only its status is used, even if that status is null.
        // businessFullListener is tried only when businessListener itself is null.
        if (null != businessListener) {
            status = businessListener.getStatus();
            if (null != status) {
                status.show();
            }
        } else if (null != businessFullListener) {
            status = businessFullListener.getStatus();
            if (null != status) {
                status.show();
            }
        }
        DefaultUriRequest purchaseSubRequest = new DefaultUriRequest(context, AppPath.PurchaseSubPage);
        purchaseSubRequest.putExtra("purchase_sub_show_count", showCount);
        purchaseSubRequest.start();

        // reward and close fire right after start returns, without waiting for the purchase page
        // to finish. They go to the same status that received show.
        if (null != status) {
            status.reward();
            status.close();
        }
    }

    /**
     * Field initializers run in the constructor, so both listeners exist before any load. Each
     * reads businessListener through AdsUtil.this when a callback fires.
     */
    private AdListener mAdRewardListener = new AdListener() {
        @Override
        public void skip() {

        }

        @Override
        public void cached() {
            // cached means the ad can be shown, so only this callback sets the ready flag and
            // notifies loaded.
            StatisticsUtils.cache(LOG_TYPE_REWARD,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);

            AdsUtil.taskRewardAdLoaded = true;
            if (null != businessListener) {
                businessListener.loaded();
            }
        }

        @Override
        public void loaded() {
            // Logs the SDK's reply. The flag stays false until cached arrives.
            StatisticsUtils.backAd(LOG_TYPE_REWARD,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);
            AdsUtil.taskRewardAdLoaded = false;
        }

        @Override
        public void loadError(int code, String message) {
            // The flag stays false. The default AdBusinessListener.loadFailed only logs.
            if (null != businessListener) {
                businessListener.loadFailed(code, message);
            }
        }

        @Override
        public void showed() {
            if (null != businessListener) {
                AdBusinessListener.StatusListener status = businessListener.getStatus();
                if (null != status) {
                    status.show();
                }
            }
        }

        @Override
        public void playComplete() {
        }

        @Override
        public void rewarded() {
            // The show statistic is logged here on reward, not in showed.
            StatisticsUtils.showAd(LOG_TYPE_REWARD,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);
            if (null != businessListener) {
                AdBusinessListener.StatusListener status = businessListener.getStatus();
                if (null != status) {
                    status.reward();
                }
            }
        }

        @Override
        public void closed() {
            // The status hears close first, then the flag is reset. The reload happens only when
            // isStartLoadAd is on, and it logs a new ad request.
            if (null != businessListener) {
                AdBusinessListener.StatusListener status = businessListener.getStatus();
                if (null != status) {
                    status.close();
                }
            }
            AdsUtil.taskRewardAdLoaded = false;
            if (SwitchConfigManager.getInstance().isStartLoadAd()) {
                AdsUtil.this.loadVideoAd();
            }
        }
    };

    /**
     * Works like mAdRewardListener for the full-screen kind, using businessFullListener and
     * taskFullVideoAdLoaded.
     */
    private AdListener mAdFullVideoListener = new AdListener() {
        @Override
        public void skip() {

        }

        @Override
        public void cached() {
            StatisticsUtils.cache(LOG_TYPE_FULL,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);

            // The only place the full-screen ready flag turns true.
            AdsUtil.taskFullVideoAdLoaded = true;
            if (null != businessFullListener) {
                businessFullListener.loaded();
            }
        }

        @Override
        public void loaded() {
            StatisticsUtils.backAd(LOG_TYPE_FULL,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);
            AdsUtil.taskFullVideoAdLoaded = false;
        }

        @Override
        public void playComplete() {
        }


        @Override
        public void loadError(int code, String message) {
            if (null != businessFullListener) {
                businessFullListener.loadFailed(code, message);
            }
        }

        @Override
        public void showed() {
            if (null != businessFullListener) {
                AdBusinessListener.StatusListener status = businessFullListener.getStatus();
                if (null != status) {
                    status.show();
                }
            }
        }

        @Override
        public void rewarded() {
            // As with the reward kind, the show statistic is logged on reward rather than in
            // showed.
            StatisticsUtils.showAd(LOG_TYPE_FULL,
                    SwitchConfigManager.getInstance().isYoulhAd() ? LOG_SOURCE_ADNET : LOG_SOURCE_PANGLE);
            if (null != businessFullListener) {
                AdBusinessListener.StatusListener status = businessFullListener.getStatus();
                if (null != status) {
                    status.reward();
                }
            }
        }

        @Override
        public void closed() {
            if (null != businessFullListener) {
                AdBusinessListener.StatusListener status = businessFullListener.getStatus();
                if (null != status) {
                    status.close();
                }
            }
            // After close the flag is false, and a new full-screen load starts only when
            // isStartLoadAd is on.
            AdsUtil.taskFullVideoAdLoaded = false;
            if (SwitchConfigManager.getInstance().isStartLoadAd()) {
                AdsUtil.this.loadFullVideoAd();
            }
        }
    };
}
