/*
 * Wraps reward-video and full-screen-video ads behind one lazily created shared instance, and
 * passes their events on to two business listeners, one for each ad kind. init sets up the ad SDK
 * holder and stores both listeners. The load methods create each ad wrapper once and request an
 * ad, and each ad kind's static ready flag turns true only when that wrapper reports cached(). The
 * show methods play whatever the wrapper holds, and every close starts a fresh load. showSubPage
 * instead opens a routed subscription page and reports it through the reward listener's status
 * callbacks.
 */
package com.melritec.nwdn.ads.pangolin;

import android.content.Context;

import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.pangolinad.config.AdListener;
import com.vellalio.pangolinad.config.TTAdManagerHolder;
import com.vellalio.pangolinad.interstitial_ad.FullVideo;
import com.vellalio.pangolinad.reward_video.RewardVideo;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class PangoAdUtil {
    /**
     * Public ad unit ids for callers to pass as adId; this class never reads them itself.
     */
    public static final String AD_UNIT_TASK_REWARD = "YOUR_REWARD_AD_UNIT_ID";
    public static final String AD_UNIT_TASK_FULL_VIDEO = "YOUR_FULL_VIDEO_AD_UNIT_ID";

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_NAME = "你我当年";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PangoAdUtil sInstance;

    private AdBusinessListener businessListener;
    private AdBusinessListener businessFullListener;

    private RewardVideo rewardVideo;
    private FullVideo fullVideo;

    /**
     * Static, so the flags are shared by all code that reads them; each is true only from its
     * wrapper's cached() until the next load request or loaded() event.
     */
    public static boolean taskRewardAdLoaded = false;
    public static boolean taskFullVideoAdLoaded = false;


    public static PangoAdUtil getInstance() {
        if (sInstance == null) {
            synchronized (PangoAdUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (sInstance == null) {
                    sInstance = new PangoAdUtil();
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

    public void init(Context appContext, AdBusinessListener listener, AdBusinessListener listenerFull) {
        // The debug flag comes from the app-wide AppContext rather than from a parameter.
        TTAdManagerHolder.init(appContext, APP_ID, APP_NAME, AppContext.getInstance().isDebugMode());
        setBusinessListener(listener);
        setBusinessFullListener(listenerFull);
        // Only the reward listener is told about initialization; the full-video listener receives
        // no adInited call.
        if (businessListener != null) {
            businessListener.adInited();
        }
    }

    public void loadVideoAd(Context appContext, String adId) {
        // The wrapper and its listener are built only on the first call, so the context and adId
        // captured here are the ones later reused by the closed handler.
        if (rewardVideo == null) {
            rewardVideo = new RewardVideo(appContext, new AdListener() {
                @Override
                public void loadError(int code, String msg) {
                    // Listener fields are read when the event fires, so a listener set after
                    // loading still receives it; with no listener the error is dropped.
                    if (businessListener != null) {
                        businessListener.loadFailed(code, msg);
                    }
                }

                @Override
                public void loaded() {
                    // A plain load does not mark the ad ready; only cached() does.
                    taskRewardAdLoaded = false;
                }

                @Override
                public void cached() {
                    taskRewardAdLoaded = true;
                }

                @Override
                public void showed() {
                    if (businessListener != null) {
                        // The status listener is fetched anew for each event and may be null, in
                        // which case nothing is reported.
                        AdBusinessListener.StatusListener statusListener = businessListener.getStatus();
                        if (statusListener != null) {
                            statusListener.show();
                        }
                    }
                }

                @Override
                public void rewarded() {
                    if (businessListener != null) {
                        AdBusinessListener.StatusListener statusListener = businessListener.getStatus();
                        if (statusListener != null) {
                            statusListener.reward();
                        }
                    }
                }

                @Override
                public void playComplete() {
                }

                @Override
                public void skip() {
                }

                // The reload inside this handler uses the adId from the first loadVideoAd call,
                // even if later calls passed a different id.
                @Override
                public void closed() {
                    if (businessListener != null) {
                        AdBusinessListener.StatusListener statusListener = businessListener.getStatus();
                        if (statusListener != null) {
                            statusListener.close();
                        }
                    }

                    // Preload the next ad once the current one is closed
                    loadVideoAd(appContext, adId);
                }
            });
        }

        // Cleared before every request so a previous cached ad is not reported ready while the new
        // one loads.
        taskRewardAdLoaded = false;
        rewardVideo.loadAd(adId);
    }

    /**
     * Returns the wrapper's own result, or false when no load was ever started.
     */
    public boolean showVideoAd(Context context) {
        if (rewardVideo != null) {
            return rewardVideo.showAd(context);
        }
        StatisticsUtils.logError("showVideoError", "激励");
        return false;
    }

    /**
     * Same flow as loadVideoAd, but with its own wrapper, ready flag and businessFullListener.
     */
    public void loadFullVideoAd(Context appContext, String adId) {
        if (fullVideo == null) {
            fullVideo = new FullVideo(appContext, new AdListener() {
                @Override
                public void loadError(int code, String msg) {
                    if (businessFullListener != null) {
                        businessFullListener.loadFailed(code, msg);
                    }
                }

                @Override
                public void loaded() {
                    taskFullVideoAdLoaded = false;
                }

                @Override
                public void cached() {
                    taskFullVideoAdLoaded = true;
                }

                @Override
                public void showed() {
                    if (businessFullListener != null) {
                        AdBusinessListener.StatusListener statusListener = businessFullListener.getStatus();
                        if (statusListener != null) {
                            statusListener.show();
                        }
                    }
                }

                @Override
                public void rewarded() {
                    // Reward events from the full-screen ad are forwarded too, to the full-video
                    // listener.
                    if (businessFullListener != null) {
                        AdBusinessListener.StatusListener statusListener = businessFullListener.getStatus();
                        if (statusListener != null) {
                            statusListener.reward();
                        }
                    }
                }

                @Override
                public void playComplete() {
                }

                @Override
                public void skip() {
                }

                // Reports the close, then requests another full-screen ad with the adId captured
                // at the first call.
                @Override
                public void closed() {
                    if (businessFullListener != null) {
                        AdBusinessListener.StatusListener statusListener = businessFullListener.getStatus();
                        if (statusListener != null) {
                            statusListener.close();
                        }
                    }

                    // Preload the next ad once the current one is closed
                    loadFullVideoAd(appContext, adId);
                }
            });
        }

        taskFullVideoAdLoaded = false;
        fullVideo.loadAd(adId);
    }

    public boolean showFullVideoAd(Context context) {
        if (fullVideo != null) {
            return fullVideo.showAd(context);
        }
        // Unlike showVideoAd, this path logs nothing when no wrapper exists.
        return false;
    }

    /**
     * usePower is passed to the page under the extra key "purchase_sub_show_count".
     */
    public void showSubPage(Context context, int usePower) {
        AdBusinessListener.StatusListener statusListener = null;
        if (businessListener != null) {
            statusListener = businessListener.getStatus();
            if (statusListener != null) {
                // show is reported before navigation starts.
                statusListener.show();
            }
        }

        DefaultUriRequest request = new DefaultUriRequest(context, "/purchase/sub/page");
        request.putExtra("purchase_sub_show_count", usePower);
        request.start();

        // reward and close fire as soon as start() returns, without waiting for any outcome from
        // the page.
        if (statusListener != null) {
            statusListener.reward();
            statusListener.close();
        }
    }
}
