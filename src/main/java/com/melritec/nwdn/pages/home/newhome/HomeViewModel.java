/*
 * Requests a home tab's banner and action groups through AppNetworkManager and publishes them as
 * LiveData. An accepted reply is written to CacheDataManager under a key built from its home type;
 * the static getters read that cache back. Action failures go to errorData, while banner failures
 * post nothing.
 */
package com.melritec.nwdn.pages.home.newhome;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.network.AppNetworkManager;

/**
 * Loads a home tab's banner and action groups. Each successful reply is cached per home type, so
 * the next start draws it before the network answers.
 */
public class HomeViewModel extends ViewModel {
    /**
     * Each key is a prefix plus the home type; a home type of x gives home_banner_x and
     * home_actions_x.
     */
    private static final String CACHE_BANNER = "home_banner_";
    private static final String CACHE_ACTIONS = "home_actions_";

    public final MutableLiveData<HomeBannerResp> bannerData = new MutableLiveData<>();
    public final MutableLiveData<HomeActionsResp> actionsData = new MutableLiveData<>();
    /**
     * The message of a failed actions request.
     */
    public final MutableLiveData<String> errorData = new MutableLiveData<>();

    /**
     * These getters are static, so a cached reply can be read and drawn without a ViewModel
     * instance.
     */
    public static HomeBannerResp getCachedBanner(String homeType) {
        return CacheDataManager.getInstance().getCacheData(CACHE_BANNER + homeType, HomeBannerResp.class);
    }

    public static HomeActionsResp getCachedActions(String homeType) {
        return CacheDataManager.getInstance().getCacheData(CACHE_ACTIONS + homeType, HomeActionsResp.class);
    }

    /**
     * Only a code-0 reply with banners is posted and cached; anything else keeps the banner shown.
     */
    public void requestBanner(String tag, String homeType) {
        AppNetworkManager.getInstance(tag).getHomeBanner(homeType, new ResponseCallback<HomeBannerResp>() {
            @Override
            public void onSuccess(int code, String msg, HomeBannerResp data) {
                // An empty banner list is neither cached nor posted, so an earlier cached banner
                // is not overwritten with an empty one.
                if (code == 0 && data != null && data.list != null && !data.list.isEmpty()) {
                    CacheDataManager.getInstance().cache(CACHE_BANNER + homeType, data);
                    // postValue may be called from any thread, so the callback's thread does not
                    // matter here.
                    bannerData.postValue(data);
                }
            }
        });
    }

    public void requestActions(String tag, String homeType) {
        AppNetworkManager.getInstance(tag).getHomeActions(homeType, new ResponseCallback<HomeActionsResp>() {
            @Override
            public void onSuccess(int code, String msg, HomeActionsResp data) {
                // Unlike the banner, an empty action list is accepted here; only a null list or a
                // non-zero code is treated as an error.
                if (code == 0 && data != null && data.list != null) {
                    CacheDataManager.getInstance().cache(CACHE_ACTIONS + homeType, data);
                    actionsData.postValue(data);
                } else {
                    // A reply that arrives but is rejected reports the server's msg, which may
                    // itself be null.
                    errorData.postValue(msg);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed request reports the failure message through the same errorData.
                errorData.postValue(message);
            }
        });
    }
}
