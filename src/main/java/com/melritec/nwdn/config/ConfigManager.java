package com.melritec.nwdn.config;

import com.google.gson.JsonElement;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.GsonUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.HomeTabResponse;

/**
 * Holds the home-tab config from the server. It is null until a fetch succeeds, and MainActivity
 * then builds its default tabs.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String HOME_TAB = "homeTab";
    private volatile HomeTabResponse homeTabConfig;

    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    /**
     * A failure or a non-zero code keeps the config held before.
     */
    public void fetchConfig() {
        AppNetworkManager.getInstance(TAG).getConfig(HOME_TAB, new ResponseCallback<JsonElement>() {
            @Override
            public void onSuccess(int code, String msg, JsonElement data) {
                if (code == 0 && data != null) {
                    homeTabConfig = GsonUtils.gsonResolve(data.toString(), HomeTabResponse.class);
                }
            }
        });
    }

    public HomeTabResponse getHomeTabConfig() {
        return homeTabConfig;
    }
}
