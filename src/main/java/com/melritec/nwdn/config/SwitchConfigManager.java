package com.melritec.nwdn.config;

import com.melritec.nwdn.pages.fruit.shares.ShareChannelResponse;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Holds the last switch config from the server. It is null until a fetch succeeds with code 0.
 */
public class SwitchConfigManager {

    private SwitchConfigResp mSwitchConfig;
    private static final String TAG = "SwitchConfigManager";
    /**
     * No server key holds the relaunch interval, so it is fixed: 5 minutes, in milliseconds.
     */
    private static final long RELAUNCH_INTERVAL_MS = 5 * 60 * 1000L;

    public static SwitchConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private SwitchConfigManager() {
    }

    public void updateSwitchConfig() {
        AppNetworkManager.getInstance(TAG).switchConfig(new ResponseCallback<SwitchConfigResp>() {
            @Override
            public void onSuccess(int code, String description, SwitchConfigResp data) {
                // A non-zero code or a failure keeps the previous config.
                if (code == 0) {
                    mSwitchConfig = data;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
            }

            @Override
            public void onTerminal(Call call) {
                super.onTerminal(call);
                // Ad setup runs at the end of each fetch with whatever config is held at that
                // moment.
                AppApplication.getInstance().initAds(false, isStartLoadAd());
            }
        });
    }

    public boolean isShowAdBeforeTask() {
        // Subscribed users never see this ad, whatever the config says.
        if (AccountManager.getInstance().isSubscribed()) {
            return false;
        }
        // With no config the ad is shown. Only state 1 counts as open.
        return mSwitchConfig == null || mSwitchConfig.taskVideoShowAdNative == null ? true : isOpen(mSwitchConfig.taskVideoShowAdNative.state);
    }

    public boolean isShowDelete() {
        // With no config the delete option stays hidden.
        return mSwitchConfig == null || mSwitchConfig.deleteUser == null ? false : isOpen(mSwitchConfig.deleteUser.state);
    }

    /** The tip shown when a result video may not be resized again; null without a config. */
    public String getVideoResizeLimitTip() {
        return mSwitchConfig == null ? null : mSwitchConfig.videoResizeLimitTip;
    }

    public DeleteUser getDeleteInfo() {
        return mSwitchConfig == null || mSwitchConfig.deleteUser == null ? null : mSwitchConfig.deleteUser;
    }

    public List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> getWaterArray() {
        boolean needWater = mSwitchConfig != null && mSwitchConfig.waterImageFlag != null && mSwitchConfig.waterImageFlag.config != null && !mSwitchConfig.waterImageFlag.config.isEmpty();
        return needWater ? mSwitchConfig.waterImageFlag.config : new ArrayList<>();
    }

    public String getVideoResizeTip() {
        return mSwitchConfig == null ? null : mSwitchConfig.videoResizeTip;
    }

    // 是否有优量汇广告配置
    public boolean isYoulhAd() {
        boolean hasAd = mSwitchConfig != null && mSwitchConfig.adChannels != null &&
                mSwitchConfig.adChannels.config != null && !mSwitchConfig.adChannels.config.isEmpty();
        if (!hasAd) {
            return false;
        }
        // Only the first channel group is checked. A true result needs a "baidu" item with ad
        // equal to 2.
        List<AdChannels.AdChannelItem> list = mSwitchConfig.adChannels.config.get(0);
        for (AdChannels.AdChannelItem adChannelItem : list) {
            if (adChannelItem != null) {
                if ("baidu".equals(adChannelItem.channel) && adChannelItem.ad == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isStartLoadAd() {
        boolean start = mSwitchConfig != null && mSwitchConfig.adChannels != null &&
                mSwitchConfig.adChannels.config != null && !mSwitchConfig.adChannels.config.isEmpty();
        // With no channel config, loading starts.
        if (!start) {
            return true;
        }
        List<AdChannels.AdChannelItem> list = mSwitchConfig.adChannels.config.get(0);
        for (AdChannels.AdChannelItem adChannelItem : list) {
            if (adChannelItem != null) {
                // One "baidu" item with cache 0 turns loading off.
                if ("baidu".equals(adChannelItem.channel) && adChannelItem.cache == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public WechatQrcode getWechatkfConfigUrl() {
        boolean needWechatkfConfig = mSwitchConfig != null && mSwitchConfig.wechatQrcode != null && mSwitchConfig.wechatQrcode.config != null && !mSwitchConfig.wechatQrcode.config.isEmpty();
        // Returns null unless the config list is non-empty.
        return needWechatkfConfig ? mSwitchConfig.wechatQrcode : null;
    }

    public WechatQrcode getMailQrcode() {
        boolean needMailConfig = mSwitchConfig != null && mSwitchConfig.businessQrcode != null && mSwitchConfig.businessQrcode.config != null && !mSwitchConfig.businessQrcode.config.isEmpty();
        // Same rule as getWechatkfConfigUrl, read from business_qrcode.
        return needMailConfig ? mSwitchConfig.businessQrcode : null;
    }

    /**
     * The ad location "zh" marks the domestic ad network. With no show_ad config it is false.
     */
    public boolean isDomestic() {
        boolean hasLocation = mSwitchConfig != null && mSwitchConfig.showAdConfig != null && mSwitchConfig.showAdConfig.config != null;
        return hasLocation && ShowAdConfig.AdsConfig.ZH.equals(mSwitchConfig.showAdConfig.config.location);
    }

    /**
     * True only when the show_ad task item has close set to CLOSE. With no config the ad stays
     * on.
     */
    public boolean isAdClosed() {
        boolean hasTask = mSwitchConfig != null && mSwitchConfig.showAdConfig != null && mSwitchConfig.showAdConfig.config != null && mSwitchConfig.showAdConfig.config.task != null;
        return hasTask && mSwitchConfig.showAdConfig.config.task.close == ShowAdConfig.AdItemDes.CLOSE;
    }

    /**
     * With no config the chance count stays visible. Only state 1 counts as open.
     */
    public boolean isSubAll() {
        return mSwitchConfig == null || mSwitchConfig.memberChanceEndless == null ? false : isOpen(mSwitchConfig.memberChanceEndless.state);
    }

    /**
     * The small banners of the purchase pages, from pro_member_banner. Never null.
     */
    public ArrayList<SubBannerImages.Config> getOneDayBannerImages() {
        boolean hasBanner = mSwitchConfig != null && mSwitchConfig.proMemberBanner != null && mSwitchConfig.proMemberBanner.config != null;
        return hasBanner ? mSwitchConfig.proMemberBanner.config : new ArrayList<>();
    }

    /**
     * Images of the subscription section, from member_chance_endless, or from member_images when
     * that is empty. Never null.
     */
    public ArrayList<ArrayList<MemberImages.Config>> getMemberImages() {
        if (mSwitchConfig == null) {
            return new ArrayList<>();
        }
        if (hasImages(mSwitchConfig.memberChanceEndless)) {
            return mSwitchConfig.memberChanceEndless.config;
        }
        return hasImages(mSwitchConfig.memberImages) ? mSwitchConfig.memberImages.config : new ArrayList<>();
    }

    /**
     * Images of the pro section, from pro_images. Never null.
     */
    public ArrayList<ArrayList<MemberImages.Config>> getProImages() {
        return mSwitchConfig != null && hasImages(mSwitchConfig.proImages) ? mSwitchConfig.proImages.config : new ArrayList<>();
    }

    /**
     * Images of the one-day membership page, from oneday_member_images. Never null.
     */
    public ArrayList<ArrayList<MemberImages.Config>> getOneDayMemberImages() {
        return mSwitchConfig != null && hasImages(mSwitchConfig.oneDayMemberImages) ? mSwitchConfig.oneDayMemberImages.config : new ArrayList<>();
    }

    /**
     * The first me_banner image, or an empty string when none is configured.
     */
    public String getProBgUrl() {
        boolean hasBanner = mSwitchConfig != null && mSwitchConfig.meBannerConfig != null && mSwitchConfig.meBannerConfig.config != null && !mSwitchConfig.meBannerConfig.config.isEmpty() && mSwitchConfig.meBannerConfig.config.get(0) != null;
        return hasBanner ? mSwitchConfig.meBannerConfig.config.get(0).url : "";
    }

    /**
     * Milliseconds in the background after which the launcher is shown again.
     */
    public long getRelaunchInterval() {
        return RELAUNCH_INTERVAL_MS;
    }

    private boolean hasImages(MemberImages images) {
        return images != null && images.config != null && !images.config.isEmpty();
    }

    private boolean isOpen(int state) {
        return state == 1;
    }

    /**
     * The holder class is loaded lazily and the JVM initialises it once, so the instance is
     * created without a lock.
     */
    private static final class Holder {
        private static final SwitchConfigManager INSTANCE = new SwitchConfigManager();
    }

    private ShareChannelResponse mShareConfig;

    /**
     * Loads the share channels for source and keeps them; callback (may be null) gets the reply
     * afterwards. A failure or a non-zero code keeps the channels held before.
     */
    public void loadShareConfig(String source, ResponseCallback callback) {
        AppNetworkManager.getInstance(TAG).getShareChannel(source, new ResponseCallback<ShareChannelResponse>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(int code, String msg, ShareChannelResponse data) {
                if (code == 0 && data != null) {
                    mShareConfig = data;
                }
                if (callback != null) {
                    callback.onSuccess(code, msg, data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onTerminal(Call call) {
                if (callback != null) {
                    callback.onTerminal(call);
                }
            }
        });
    }

    /**
     * The share channels last loaded, or null before any load succeeded.
     */
    public List<ShareItem> getShareInfo() {
        return mShareConfig == null ? null : mShareConfig.shareItemList;
    }

    /**
     * True when the last loaded share is a picture (poster) rather than a link.
     */
    public boolean isPosterShare() {
        return mShareConfig != null && mShareConfig.isShareImage();
    }

    public String getPosterImage() {
        return mShareConfig == null ? null : mShareConfig.shareImageUrl;
    }

    public String getPosterTitle() {
        return mShareConfig == null ? null : mShareConfig.shareTitle;
    }

    public String getPosterDesc() {
        return mShareConfig == null ? null : mShareConfig.shareDesc;
    }
}
