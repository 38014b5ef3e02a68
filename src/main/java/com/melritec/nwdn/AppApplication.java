/*
 * Application class that sets up the app's SDKs and shared helpers. onCreate first stores the
 * singleton and registers the lifecycle tracker. It then initialises SPUtils and, only when the
 * user agreement is accepted, starts the statistics, logging, account, share, remote-config and ad
 * SDKs and the template fetch. Afterwards it installs the global pull-to-refresh header and footer
 * and starts the video and image-editor modules. It also hands out shared helpers: a lazily built
 * video proxy cache, a main-thread Handler, a string flag map, and ad entry points that delegate
 * to AdsUtil.
 */
package com.melritec.nwdn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.ConfigManager;
import com.melritec.nwdn.databinding.CustomSrlClassicsFooterBinding;
import com.melritec.nwdn.tools.ImageLoaderConfig;
import com.melritec.nwdn.log.aliyun.AliYunLogManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.vellalio.base.lifecycle.ActivityLifecycleTracker;
import com.vellalio.beiziad.sdk.BeiziAdSdk;
import com.vellalio.videos.VideoModule;
import com.createchance.imageeditor.ImageEditor;
import com.createchance.network.bean.photoedittemplate.PhotoEditTemplateManager;
import com.createchance.network.bean.photoedittemplate.PhotoEditTemplateResp;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.jalritra.library.CommonApplication;
import com.jalritra.library.log.StatisticsManager;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.GsonUtils;
import com.jalritra.library.util.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.JsonElement;
import com.vellalio.base.manager.AppManager;
import com.umeng.socialize.PlatformConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppApplication extends CommonApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static AppApplication instance;
    /**
     * Built on the first getImageLoader call and then reused for the life of the process.
     */
    private HttpProxyCacheServer imageLoader;
    /**
     * Created in onCreate; it only ever gains keys whose value is true.
     */
    private Map<String, Boolean> flags;
    /**
     * Bound to the main looper when the application object is constructed, so runnables posted
     * through it run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Reaches the instance by casting the application context, so it requires the application to
     * be an AppApplication.
     */
    public static HttpProxyCacheServer getImageLoader(Context context) {
        AppApplication application = (AppApplication) context.getApplicationContext();
        if (application.imageLoader == null) {
            application.imageLoader = application.createImageLoader();
        }
        return application.imageLoader;
    }

    /**
     * Hands AdsUtil a fresh pair of listeners that just defer to the base callbacks, so a task
     * page always finds one to hang its ad status on.
     */
    public void initAds(boolean initAdSdk, boolean loadAd) {
        // The first listener goes in as the reward listener and the second as the full-video
        // listener, in loadAds' parameter order.
        loadAds(initAdSdk, loadAd, new AdBusinessListener() {
            @Override
            public void loaded() {
                super.loaded();
            }

            @Override
            public void loadFailed(int code, String message) {
                super.loadFailed(code, message);
            }
        }, new AdBusinessListener() {
            @Override
            public void loaded() {
                super.loaded();
            }

            @Override
            public void loadFailed(int code, String message) {
                super.loadFailed(code, message);
            }
        });
    }

    /**
     * When the agreement is not accepted, neither the libraries nor the template fetch are started
     * here.
     */
    private void initAppIfAgreed() {
        if (AgreementManager.getInstance().isAgreed()) {
            initLibraries();
            fetchPhotoEditTemplate();
        }
        AgreementManager.getInstance().isAgreed();
    }

    /**
     * Registers global creators, so every SmartRefreshLayout without its own header or footer gets
     * a MaterialHeader and the custom classic footer.
     */
    private void initRefreshLayout() {
        // 全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MaterialHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The context must be an Activity for the cast to succeed. The layout's own view
                // is passed as the parent with attach set to false, so the footer gets layout
                // params without being added twice.
                CustomSrlClassicsFooterBinding binding = CustomSrlClassicsFooterBinding.inflate(((Activity) context).getLayoutInflater(), layout.getLayout(), false);
                return binding.getRoot();
            }
        });
    }

    /**
     * The cache limit is 1024*1024*1024 = 1,073,741,824 bytes (1 GiB). Files go in the directory
     * FileUtils.getVideoDiskCacheDir chooses, named by ImageLoaderConfig.
     */
    private HttpProxyCacheServer createImageLoader() {
        return new HttpProxyCacheServer.Builder(this)
            .maxCacheSize(1024 * 1024 * 1024L)
            .cacheDirectory(FileUtils.getVideoDiskCacheDir(this))
            .fileNameGenerator(new ImageLoaderConfig())
            .build();
    }

    private void initShareConfig() {

        // WeChat, QQ and Weibo all share one file provider authority, built by appending
        // ".fileprovider" to the package name.
        String authority = getPackageName() + ".fileprovider";
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "");
        PlatformConfig.setWXFileProvider(authority);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(authority);
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "");
        PlatformConfig.setSinaFileProvider(authority);

        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY");
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }

    /**
     * Stores the templates only when the callback reports code 0. Any other code, or a failed
     * request, leaves PhotoEditTemplateManager unchanged.
     */
    private void fetchPhotoEditTemplate() {
        AppNetworkManager.getInstance("photoEditTemplate").getConfig("photoEditTemplate",
            new ResponseCallback<JsonElement>() {
                @Override
                public void onFailed(int code, String errMsg) {
                    super.onFailed(code, errMsg);
                }

                @Override
                public void onSuccess(int code, String message, JsonElement body) {

                    if (code == 0) {
                        PhotoEditTemplateManager.getInstance().setTemplates(GsonUtils.gsonResolve(body.toString(), PhotoEditTemplateResp.class));
                    }

                }
            });
    }

    /**
     * MultiDex.install has to run here, after super has attached the base context and before
     * onCreate touches classes that may sit in secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public String getChannel() {
        return AccountManager.getInstance().getChannel();
    }

    @Override
    public String getUserId_2() {
        return AccountManager.getInstance().getUserID();
    }

    @Override
    public void addLogParams(Map<String, String> params) {
        AliYunLogManager.log(params);
    }

    /**
     * A key that was never set counts as false. For example, after setFlag("a"), isFlagSet("a") is
     * true and isFlagSet("b") is false.
     */
    public boolean isFlagSet(@NonNull String flag) {
        return flags.get(flag) == null ? false : flags.get(flag);
    }

    public void loadAds(boolean initAdSdk, boolean loadAd, AdBusinessListener rewardListener, AdBusinessListener fullVideoListener) {
        AdsUtil.getInstance().init(initAdSdk, loadAd, rewardListener, fullVideoListener);
    }

    /**
     * Refreshes the switch config first, then fetches the general config.
     */
    public void initConfig() {
        SwitchConfigManager.getInstance().updateSwitchConfig();
        ConfigManager.getInstance().fetchConfig();
    }

    /**
     * Run from initAppIfAgreed once the agreement is accepted. Account info is refreshed before
     * the share and remote config are set up, and the Beizi ad SDK is started last.
     */
    public void initLibraries() {
        StatisticsManager.getInstance().init(this);
        AliYunLogManager.refreshConfig();
        AccountManager.getInstance().updateUserInfoFromServer();
        initShareConfig();
        initConfig();
        BeiziAdSdk.init(this, "YOUR_BEIZI_APP_ID");
    }

    /**
     * Each call overwrites the stored day with today's day of year. The first call ever stores
     * today and returns false because the default -999 is read. If the stored day is 45 and today
     * is 45, it returns true.
     */
    public boolean isSplashAdShownToday() {
        int dayOfYear = SPUtils.getInstance().decodeInt("showSplashAdKey", -999, false);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SPUtils.getInstance().encode("showSplashAdKey", today, false);
        if (dayOfYear == -999) {
            return false;
        } else {
            return today - dayOfYear == 0;
        }
    }

    public void showRewardAd(int type) {
        AdsUtil.getInstance().showVideoAd(this);
    }

    public void showFullVideoAd() {
        // Shows the ad on whatever activity AppManager reports as current.
        AdsUtil.getInstance().showFullVideoAd(AppManager.getInstance().getCurrentActivity());
    }

    /**
     * instance is set before anything else, so the code that follows can already use getInstance.
     * The lifecycle tracker is registered early so it records background time that
     * AppBaseActivity.onRestart later reads.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        flags = new HashMap<>();

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // Must come before the first SPUtils.getInstance() call on the next line.
        SPUtils.initialize(this);
        // Tags stored preferences with the channel from AccountManager.
        SPUtils.getInstance().setChannel(getChannel());
        initAppIfAgreed();
        initRefreshLayout();
        VideoModule.init(this);
        ImageEditor.getInstance().init(this);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Takes whole seconds and posts in milliseconds: 3 becomes 3000 ms.
     */
    public void postToMainDelayed(Runnable runnable, int second) {
        mainHandler.postDelayed(runnable, second * 1000);
    }

    public void setFlag(@NonNull String key) {
        flags.put(key, true);
    }
}
