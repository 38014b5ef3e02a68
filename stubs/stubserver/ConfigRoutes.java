/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): configuration paths
 * (v2/switchConfig, v2/getLogConfig, which take the bare body {channel, requestTimestamp}); the
 * named config v2/getConfig is HomeRoutes'. The save page's watermark (download_water_line) is a
 * picture served at water/corner.png, the Me tab's contact QR codes (wechat_qrcode, business_qrcode)
 * pictures served at qrcode/<key>.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

final class ConfigRoutes {
    /** The Me tab's contact entries: switch key, the title of its QR dialog. */
    static final String[][] CONTACTS = {
            {"wechat_qrcode", "WeChat customer service"},
            {"business_qrcode", "Business enquiries"},
    };
    /** What the account deletion dialog tells the user (delete_user). */
    private static final String[] DELETION_NOTES = {
            "Your account is deleted with its Pro cards, free chances and membership; this cannot be undone",
            "You are signed out on every device",
            "Signing in with the same phone number later makes a new account",
    };
    /** The server's base URL, for the watermark picture's address. */
    private final Supplier<String> baseUrl;

    /** The "baidu" item of ad_channel, {ad, cache}; null while no ad network is named. */
    private volatile int[] adChannel;
    /** The remote log's state (log_status) that v2/getLogConfig answers; off unless a test turns it on. */
    private volatile int logStatus;

    ConfigRoutes(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    void setAdChannel(int ad, int cache) {
        adChannel = new int[] {ad, cache};
    }

    /**
     * v2/switchConfig: the app's SwitchConfigResp. Every switch is present and off (state 0) with
     * an empty config, so no ads or banners are configured (but for the ad network a test names,
     * setAdChannel, the save page's watermark and the contact QR codes, the account
     * deletion's notes and the video resize tips). SwitchConfigManager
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
        int[] channel = adChannel;
        if (channel != null) {
            // AdChannels: groups of channel items; the app reads the first group
            JsonObject item = new JsonObject();
            item.addProperty("channel", "baidu");
            item.addProperty("ad", channel[0]);
            item.addProperty("cache", channel[1]);
            JsonArray group = new JsonArray();
            group.add(item);
            config.getAsJsonObject("ad_channel").getAsJsonArray("config").add(group);
        }
        // show_ad is the one switch whose config is an object (ShowAdConfig.AdsConfig), not a list.
        config.add("show_ad", section(id, "show_ad", new JsonObject()));
        // the offer of a smaller copy of a video result that does not play (v2/resizeVideo), and
        // what a third failure is told
        config.addProperty("video_resize_tip", "This video may be too large for your phone. Make a smaller copy?");
        config.addProperty("video_resize_limit_tip", "This video cannot be made smaller again");
        for (String key : new String[] {"open_screen_ad", "me_banner", "download_water_line"}) {
            config.getAsJsonObject(key).addProperty("forapp", 0);
        }
        // one watermark group for the save page: a square mark in the bottom right corner,
        // its side a quarter of the picture's shorter side (TaskSaveWaterImageFlag.WaterItem)
        JsonObject mark = new JsonObject();
        mark.addProperty("position", 3);
        mark.addProperty("width", 30);
        mark.addProperty("height", 30);
        mark.addProperty("scale", 4);
        mark.addProperty("title", "Corner mark");
        mark.addProperty("url_2x", baseUrl.get() + "water/corner.png");
        mark.addProperty("url_3x", baseUrl.get() + "water/corner.png");
        JsonArray group = new JsonArray();
        group.add(mark);
        JsonObject water = config.getAsJsonObject("download_water_line");
        water.addProperty("state", 1);
        water.getAsJsonArray("config").add(group);
        for (String[] contact : CONTACTS) {
            JsonObject qrcode = new JsonObject();
            qrcode.addProperty("url", baseUrl.get() + "qrcode/" + contact[0] + ".png");
            JsonObject section = config.getAsJsonObject(contact[0]);
            section.addProperty("name", contact[1]);
            section.addProperty("state", 1);
            section.getAsJsonArray("config").add(qrcode);
        }
        JsonObject deletion = config.getAsJsonObject("delete_user");
        deletion.addProperty("state", 1);
        for (String note : DELETION_NOTES) {
            JsonObject item = new JsonObject();
            item.addProperty("title", note);
            deletion.getAsJsonArray("config").add(item);
        }
        return Reply.ok("success", config);
    }

    /** The save page's watermark picture: a dark square. */
    Reply watermarkImage(Request request) {
        return Reply.bytes(200, "image/png", MeRoutes.solidPng(0x3A2A55, 30));
    }

    /** A contact QR code's picture: a black square. */
    Reply qrcodeImage(Request request) {
        return Reply.bytes(200, "image/png", MeRoutes.solidPng(0x000000, 120));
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

    void setLogStatus(int status) {
        logStatus = status;
    }

    /**
     * v2/getLogConfig: the app's AliYunBean. With logging off (log_status 0, AliYunLogManager's
     * LOG_STATUS_OFF, the default) it holds no credentials, so the app never sets up the remote
     * log; turned on, it grants a short-lived key for the log store (an hour, as a token service would).
     */
    Reply logConfig(Request request) {
        boolean on = logStatus != 0;
        JsonObject json = new JsonObject();
        json.addProperty("AccessKeyId", on ? "STS." + java.util.UUID.randomUUID() : "");
        json.addProperty("AccessKeySecret", on ? java.util.UUID.randomUUID().toString() : "");
        json.addProperty("Endpoint", on ? "cn-hangzhou" : "");
        json.addProperty("Expiration", on ? System.currentTimeMillis() / 1000 + 3600 : 0L);
        json.addProperty("SecurityToken", on ? java.util.UUID.randomUUID().toString() : "");
        json.addProperty("Logstore", on ? "app" : "");
        json.addProperty("Project", on ? "nwdn" : "");
        json.addProperty("StatusCode", on ? "200" : "");
        json.addProperty("log_status", logStatus);
        return Reply.ok("success", json);
    }
}
