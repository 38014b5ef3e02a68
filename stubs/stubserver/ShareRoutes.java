/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): sharing a result. The
 * share channels a result page offers (v2/shareList, and a finished task's share_list, with the
 * community's most used tags as hot words), the share reward (v2/reportShare: while a test has
 * opened it, a user's first rewarded share of a day gives one Pro card) and short links
 * (v2/getShortUrl: a link of this server that redirects to the long one). The link channels
 * share an address under share/ that the app builds from the result; it is not served (it is the
 * landing page outside the app). The channels of sharing the app itself (v2/shareChannel), the
 * shares a user has left that take a result's watermark off (the user detail's
 * sharedForCleanWatermarkNum, spent by v2/shareRemoveWatermark) and the home's share tip while a
 * share earns the reward.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

final class ShareRoutes {
    /** The channels, in the app's channel numbers (ShareUtil.SHARE_*): title, channel, share type. */
    private static final String[][] CHANNELS = {
            {"Community", "1314", "story"},
            {"More", "7980", "file"},
            {"WeChat", "2", "link"},
            {"Moments", "3", "link"},
            {"QQ", "0", "file"},
            {"Weibo", "6", "link"},
            {"Douyin", "5252", "file"},
    };

    /** The community's channel (ShareUtil.SHARE_STORY), a post to the app's story feed. */
    private static final int COMMUNITY = 1314;

    /** Shares that take a result's watermark off, given to each user. */
    private static final int WATERMARK_SHARES = 3;

    private final Store store;
    private final AccountRoutes account;
    private final Supplier<String> baseUrl;
    private final Supplier<List<String>> hotWords;
    /** Registers a GET path of the server (a new short link). */
    private final BiConsumer<String, Route> getRoute;
    /** Whether a share earns the reward now; off unless a test opens it. */
    private volatile boolean rewardOpen;
    /** User id -> the day they last got the share reward. */
    private final Map<String, LocalDate> rewarded = new HashMap<>();
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    /** User id -> the watermark shares they have spent. */
    private final Map<String, Integer> watermarkSharesSpent = new HashMap<>();

    ShareRoutes(Store store, AccountRoutes account, Supplier<String> baseUrl, Supplier<List<String>> hotWords,
                BiConsumer<String, Route> getRoute) {
        this.store = store;
        this.account = account;
        this.baseUrl = baseUrl;
        this.hotWords = hotWords;
        this.getRoute = getRoute;
    }

    /** v2/shareList: the share channels, the reward's tip and the hot words (the app's ShareListResponse). */
    Reply shareList(Request request, Store.User user) {
        JsonObject data = new JsonObject();
        describe(user, data);
        return Reply.ok("", data);
    }

    /** Adds the share fields of ShareListResponse (all_rewards, share_list, story_tips, story_hot_words). */
    void describe(Store.User user, JsonObject json) {
        boolean reward = canReward(user);
        json.add("share_list", channels(reward));
        json.addProperty("all_rewards", reward ? 1 : 0);
        if (reward) {
            json.addProperty("story_tips", "Share your result today to get a free Pro card");
        }
        JsonArray words = new JsonArray();
        hotWords.get().forEach(words::add);
        json.add("story_hot_words", words);
    }

    /** The share channels (share_list); reward: whether a share earns the reward now. */
    private JsonArray channels(boolean reward) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", CHANNELS[i][1]);
            item.addProperty("title", CHANNELS[i][0]);
            item.addProperty("subtitle", "");
            item.addProperty("channel", CHANNELS[i][0]);
            item.addProperty("channel_type", Integer.parseInt(CHANNELS[i][1]));
            item.addProperty("share_type", "link".equals(CHANNELS[i][2]) ? baseUrl.get() + "share/" : CHANNELS[i][2]);
            item.addProperty("icon", "");
            item.addProperty("rewards", reward ? 1 : 0);
            item.addProperty("sort", i);
            list.add(item);
        }
        return list;
    }

    /**
     * v2/shareChannel: body {source} (ShareChannelReq): the channels of sharing the app (the app's
     * ShareChannelResponse, its list), each with the app's link (shareapp_url): a channel that
     * shares a file gets the app's picture, served at poster.png. The community (1314) is left out,
     * as the app's share page takes it out of its list.
     */
    Reply shareChannel(Request request, Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement item : channels(canReward(user))) {
            boolean file = "file".equals(item.getAsJsonObject().get("share_type").getAsString());
            item.getAsJsonObject().addProperty("shareapp_url", baseUrl.get() + (file ? "poster.png" : "share/app"));
            if (item.getAsJsonObject().get("channel_type").getAsInt() != COMMUNITY) {
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("", data);
    }

    /** GET poster.png: the app's picture that a file channel shares. */
    Reply poster(Request request) {
        return Reply.bytes(200, "image/png", MeRoutes.solidPng(0x2A6F97, 120));
    }

    /** The user detail's share fields: the watermark shares left and, while sharing is rewarded, the home's tip. */
    void describeAccount(JsonObject json, Store.User user) {
        json.addProperty("sharedForCleanWatermarkNum", watermarkShares(user));
        if (canReward(user)) {
            json.addProperty("shareTip", "Share the app today to get a free Pro card");
        }
    }

    /**
     * v2/shareRemoveWatermark: bare body (BaseRequestParams): a share took a result's watermark off;
     * spends one of the user's watermark shares.
     */
    synchronized Reply removeWatermark(Request request, Store.User user) {
        if (watermarkShares(user) <= 0) {
            return Reply.error("You have no shares left that remove the watermark");
        }
        watermarkSharesSpent.merge(user.id, 1, Integer::sum);
        return Reply.ok("The watermark is removed");
    }

    synchronized int watermarkShares(Store.User user) {
        return WATERMARK_SHARES - watermarkSharesSpent.getOrDefault(user.id, 0);
    }

    /**
     * v2/reportShare: body {share_type, share_id, channel_type, source} (ReportShareParams): a
     * share was made; the day's first one earns the open reward. Answers the user detail.
     */
    Reply reportShare(Request request, Store.User user) {
        synchronized (this) {
            if (!canReward(user)) {
                return Reply.error(rewardOpen ? "You already got today's share reward" : "Sharing earns no reward now");
            }
            rewarded.put(user.id, LocalDate.now());
        }
        store.addProCards(user, 1);
        return Reply.ok("You got a free Pro card", account.userDetail(user, request.token(), false));
    }

    /** v2/getShortUrl: body {taskid, url} (ShareShortParams): a short link of this server to url. */
    synchronized Reply shortUrl(Request request) {
        String url = request.str("url");
        if (url == null) {
            return Reply.error("No link to shorten");
        }
        String code = Integer.toString(shortLinks.size() + 1, 36);
        shortLinks.put(code, url);
        getRoute.accept("s/" + code, r -> Reply.redirect(url));
        JsonObject data = new JsonObject();
        data.addProperty("url", baseUrl.get() + "s/" + code);
        return Reply.ok("", data);
    }

    synchronized List<String> shortenedLinks() {
        return new ArrayList<>(shortLinks.values());
    }

    void openReward() {
        rewardOpen = true;
    }

    private synchronized boolean canReward(Store.User user) {
        return rewardOpen && !LocalDate.now().equals(rewarded.get(user.id));
    }
}
