/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): configuration paths
 * (v2/switchConfig, v2/getLogConfig, which take the bare body {channel, requestTimestamp}, and
 * v2/getConfig, a named config).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConfigRoutes {

    /**
     * v2/switchConfig: the app's SwitchConfigResp. Every switch is present and off (state 0) with
     * an empty config, so no ads, watermarks, QR codes or banners are configured. SwitchConfigManager
     * null-checks every field, so nothing has to be filled in for the app not to crash.
     */
    Reply switchConfig(Request request) {
        JsonObject config = new JsonObject();
        int id = 1;
        for (String key : new String[] {"ad_channel", "video_err_log", "open_screen_ad",
                "video_error_message", "delete_user", "task_video_showad_native", "wechat_qrcode",
                "pro_images", "oneday_member_images", "member_chance_endless", "member_images",
                "pro_member_banner", "me_banner", "download_water_line", "business_qrcode",
                "index_tab_icon"}) {
            config.add(key, section(id++, key, new JsonArray()));
        }
        // show_ad is the one switch whose config is an object (ShowAdConfig.AdsConfig), not a list.
        config.add("show_ad", section(id, "show_ad", new JsonObject()));
        for (String key : new String[] {"open_screen_ad", "me_banner", "download_water_line"}) {
            config.getAsJsonObject(key).addProperty("forapp", 0);
        }
        return Reply.ok("success", config);
    }

    /** The home's tabs (name, redirect): restore, video, ID photo, story, me. */
    private static final String[][] HOME_TABS = {
            {"Restore", "enhance"}, {"Video", "videoEnhance"}, {"ID photo", "idPhoto"}, {"Story", "story"}, {"Me", "me"},
    };

    /** v2/getConfig: body {name} (ConfigParams); "homeTab" is the home's tabs (HomeTabResponse). */
    Reply config(Request request) {
        if (!"homeTab".equals(request.str("name"))) {
            return Reply.error("No config named " + request.str("name"));
        }
        JsonArray tabs = new JsonArray();
        for (String[] tab : HOME_TABS) {
            JsonObject json = new JsonObject();
            json.addProperty("name", tab[0]);
            json.addProperty("redirect", tab[1]);
            tabs.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("tabConfig", tabs);
        return Reply.ok("success", data);
    }

    /** One switch entry: {id, type, name, state, config}. */
    private static JsonObject section(int id, String key, JsonElement config) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("type", key);
        json.addProperty("name", key);
        json.addProperty("state", 0);
        json.add("config", config);
        return json;
    }

    /**
     * v2/getLogConfig: the app's AliYunBean with logging off (log_status 0, AliYunLogManager's
     * LOG_STATUS_OFF) and no credentials, so the app never sets up the remote log.
     */
    Reply logConfig(Request request) {
        JsonObject json = new JsonObject();
        json.addProperty("AccessKeyId", "");
        json.addProperty("AccessKeySecret", "");
        json.addProperty("Endpoint", "");
        json.addProperty("Expiration", 0L);
        json.addProperty("SecurityToken", "");
        json.addProperty("Logstore", "");
        json.addProperty("Project", "");
        json.addProperty("StatusCode", "");
        json.addProperty("log_status", 0);
        return Reply.ok("success", json);
    }
}
