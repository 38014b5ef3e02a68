package com.melritec.nwdn.config;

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
                AppApplication.getInstance().loadAds(false, isStartLoadAd(), null, null);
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

    public DeleteUser getDeleteInfo() {
        return mSwitchConfig == null || mSwitchConfig.deleteUser == null ? null : mSwitchConfig.deleteUser;
    }

    public List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> getWaterArray() {
        boolean needWater = mSwitchConfig != null && mSwitchConfig.waterImageFlag != null && mSwitchConfig.waterImageFlag.config != null && !mSwitchConfig.waterImageFlag.config.isEmpty();
        return needWater ? mSwitchConfig.waterImageFlag.config : new ArrayList<>();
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
}
