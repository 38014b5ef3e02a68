/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the home screen. The tab
 * config (v2/getConfig, name "homeTab"), each home tab's banners (v2/homeBanner) and grouped action
 * tiles (v2/homeActions, TaskRoutes' actions), the version check (v2/checkVersion) and invitation
 * codes (v2/exchangeCode, the invitation alert in the user detail, the invite page).
 * Every user has an invitation code of their own; while invitations are open, a user who has not
 * entered a friend's code is asked for one at start, and a friend's code gives both a Pro card.
 * While a campaign runs, the user detail carries its start-up alert, which links to the campaign page;
 * while finished tasks are shown at start, it carries the user's newest finished task (home_share_alert).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

final class HomeRoutes {
    /** The version the app sends in its "version" header (SignatureVerificationInterceptor). */
    private static final String VERSION_HEADER = "version";
    /** VersionUpgradeInfoResult: a recommended and a forced update. */
    static final int CODE_UPDATE = 5;
    static final int CODE_FORCED_UPDATE = 6;

    // tab name, redirect (MainActivity's tab pages)
    private static final String[][] TABS = {
            {"Restore", "enhance"},
            {"Video", "videoEnhance"},
            {"ID photo", "idPhoto"},
            {"Story", "story"},
            {"Me", "me"},
    };
    // home type, banner title, background colour name (BannerBgGradientView), route it opens: a
    // path ("native"), or a task type whose action it starts ("nativeparam", the v2/homepage actions)
    private static final String[][] BANNERS = {
            {"enhance", "Bring an old photo back", "red", "photo"},
            {"enhance", "Members restore without limits", "blue", "/purchase/sub/page"},
            {"enhance", "Pro cards for the finest results", "purple", "/purchase/pro/page"},
            {"videoEnhance", "Your uploads and enhanced videos", "green", "/video/enhance/page"},
            {"idPhoto", "ID photos in every size", "yellow", "/purchase/pro/page"},
    };
    // home type, group name, action types: TaskRoutes' actions, "video" (the video list) and
    // "more" (the tile of the all-actions page)
    private static final String[][] GROUPS = {
            {"enhance", "Restore", "photo", "pro"},
            {"enhance", "Create", "idPhoto", "more"},
            {"videoEnhance", "Video", "video"},
    };
    /** Actions shown with examples first (ActionExampleDialog), and how many. */
    private static final String EXAMPLE_ACTION = "pro";
    private static final int EXAMPLES = 4;

    private final Store store;
    private final AccountRoutes account;
    private final StorageRoutes storage;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Store.User> inviters = new HashMap<>();   // code -> its owner
    private final Map<String, String> codes = new HashMap<>();          // user id -> own code
    private final Set<String> invited = new HashSet<>();                // users who entered a code
    private final Supplier<String> baseUrl;
    private boolean invitationsOpen;
    private boolean campaignRunning;
    private boolean finishedTaskAlerts;
    /** The id of the user's newest finished task, null while none is (TaskRoutes). */
    Function<Store.User, String> finishedTask = user -> null;
    /** The newest release; null: none published. */
    private Release release;

    /** A published version of the app. */
    private static final class Release {
        final long version;
        final String info;
        final String downloadUrl;
        final boolean forced;

        Release(long version, String info, String downloadUrl, boolean forced) {
            this.version = version;
            this.info = info;
            this.downloadUrl = downloadUrl;
            this.forced = forced;
        }
    }

    HomeRoutes(Store store, AccountRoutes account, StorageRoutes storage, Supplier<String> baseUrl) {
        this.store = store;
        this.account = account;
        this.storage = storage;
        this.baseUrl = baseUrl;
    }

    /** v2/getConfig: body {name} (ConfigParams); "homeTab" is the tab bar (HomeTabResponse). */
    Reply config(Request request) {
        String name = request.str("name");
        if (!"homeTab".equals(name)) {
            return Reply.error("No config named " + name);
        }
        JsonArray tabs = new JsonArray();
        for (String[] tab : TABS) {
            JsonObject json = new JsonObject();
            json.addProperty("name", tab[0]);
            json.addProperty("redirect", tab[1]);
            tabs.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("tabConfig", tabs);
        return Reply.ok("success", data);
    }

    /** v2/homeBanner: body {page} (HomeBannerReq): the banners of that home type (HomeBannerItem). */
    Reply banners(Request request) {
        String page = request.str("page");
        JsonArray list = new JsonArray();
        for (int i = 0; i < BANNERS.length; i++) {
            if (BANNERS[i][0].equals(page)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", i + 1);
                json.addProperty("title", BANNERS[i][1]);
                json.addProperty("imageUrl", storage.url("home/banner/" + (i + 1) + ".png"));
                json.addProperty("bgImageType", BANNERS[i][2]);
                json.addProperty("redirect", BANNERS[i][3].startsWith("/") ? "native" : "nativeparam");
                json.addProperty("redirect_url", BANNERS[i][3]);
                list.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    /**
     * v2/homeActions: body {page} (HomeActionsReq): the action groups of that home type
     * (HomeActionsResp), tiles from TaskRoutes' actions; the "more" tile has no id, which the app
     * opens as its all-actions page.
     */
    Reply actions(Request request) {
        String page = request.str("page");
        JsonArray list = new JsonArray();
        for (String[] group : GROUPS) {
            if (!group[0].equals(page)) {
                continue;
            }
            JsonArray tiles = new JsonArray();
            for (int i = 2; i < group.length; i++) {
                tiles.add(tile(group[i]));
            }
            JsonObject json = new JsonObject();
            json.addProperty("groupName", group[1]);
            json.add("groupList", tiles);
            list.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    private JsonObject tile(String type) {
        if ("more".equals(type)) {
            JsonObject more = new JsonObject();
            more.addProperty("name", "More");
            more.addProperty("icon", "");
            return more;
        }
        JsonObject tile = "video".equals(type) ? videoAction() : TaskRoutes.actionOf(type);
        if (EXAMPLE_ACTION.equals(type)) {
            JsonArray examples = new JsonArray();
            for (int i = 1; i <= EXAMPLES; i++) {
                JsonObject example = new JsonObject();
                example.addProperty("id", i);
                example.addProperty("type", "image");
                example.addProperty("inputUrl", storage.url("home/example/" + type + "/" + i + ".png"));
                examples.add(example);
            }
            tile.add("example", examples);
        }
        return tile;
    }

    /** The video tab's action: the app opens its video list for task type "video". */
    static JsonObject videoAction() {
        JsonObject json = new JsonObject();
        json.addProperty("id", "video");
        json.addProperty("index_id", "video");
        json.addProperty("name", "Video enhance");
        json.addProperty("task_type", "video");
        json.addProperty("in_type", "video");
        json.addProperty("icon", "");
        json.addProperty("pay_type", "free");
        return json;
    }

    /**
     * v2/checkVersion: bare body; the app's version comes in its header. A published release newer
     * than it answers CODE_UPDATE (or CODE_FORCED_UPDATE) with the release (VersionUpgradeInfoResult).
     */
    Reply checkVersion(Request request) {
        long appVersion;
        try {
            appVersion = Long.parseLong(request.header(VERSION_HEADER));
        } catch (NumberFormatException | NullPointerException e) {
            return Reply.error("The app's version is missing");
        }
        Release newest;
        synchronized (this) {
            newest = release;
        }
        if (newest == null || newest.version <= appVersion) {
            return Reply.ok("You have the newest version");
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", String.valueOf(newest.version));
        data.addProperty("info", newest.info);
        data.addProperty("download_url", newest.downloadUrl);
        return Reply.envelope(200, newest.forced ? CODE_FORCED_UPDATE : CODE_UPDATE, "A new version is out", data);
    }

    /**
     * v2/exchangeCode: body {code} (CodeExchangeReq). Another user's code, entered once per user,
     * gives both users a Pro card; answers the user detail.
     */
    Reply exchangeCode(Request request, Store.User user) {
        String code = request.str("code");
        if (code == null) {
            return Reply.error("Please enter an invitation code");
        }
        Store.User inviter;
        synchronized (this) {
            inviter = inviters.get(code.toUpperCase());
            if (inviter == null) {
                return Reply.error("Invitation code " + code + " does not exist");
            }
            if (inviter.id.equals(user.id)) {
                return Reply.error("This is your own invitation code; ask a friend for theirs");
            }
            if (!invited.add(user.id)) {
                return Reply.error("You have already entered an invitation code");
            }
        }
        store.addProCards(user, 1);
        store.addProCards(inviter, 1);
        return Reply.ok("You and your friend both got a Pro card", account.userDetail(user, request.token(), false));
    }

    /** GET invite: the page the invitation alert links to. */
    Reply invitePage(Request request) {
        return Reply.html("Invite friends",
                "Every user has an invitation code. A friend who enters yours when the app asks for it "
                        + "gets a Pro card, and so do you.");
    }

    /** GET campaign: the page the campaign alert links to. */
    Reply campaignPage(Request request) {
        return Reply.html("Spring campaign", "Restore a photo this week and get a Pro card.");
    }

    /** Adds the invitation alert to a user detail while invitations are open and the user has entered no code. */
    synchronized void describeAccount(JsonObject json, Store.User user) {
        if (invitationsOpen && !invited.contains(user.id)) {
            JsonObject alert = new JsonObject();
            alert.addProperty("title", "Got an invitation code?");
            alert.addProperty("content", "Enter a friend's code and you both get a Pro card");
            alert.addProperty("url", baseUrl.get() + "invite");
            json.add("invitation_code_alert", alert);
        }
        if (campaignRunning) {
            JsonObject alert = new JsonObject();
            alert.addProperty("h5_url", baseUrl.get() + "campaign");
            json.add("home_activity_alert", alert);
        }
        String task = finishedTaskAlerts ? finishedTask.apply(user) : null;
        if (task != null) {
            JsonObject alert = new JsonObject();
            alert.addProperty("content", "Your photo is ready: have a look and share it with friends");
            alert.addProperty("taskid", task);
            json.add("home_share_alert", alert);
        }
    }

    // --- for tests ---

    synchronized void openInvitations() {
        invitationsOpen = true;
    }

    synchronized void startCampaign() {
        campaignRunning = true;
    }

    synchronized void showFinishedTasks() {
        finishedTaskAlerts = true;
    }

    /** The user's own invitation code, made on the first ask. */
    synchronized String codeOf(Store.User user) {
        String code = codes.get(user.id);
        while (code == null || (inviters.containsKey(code) && inviters.get(code) != user)) {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        }
        codes.put(user.id, code);
        inviters.put(code, user);
        return code;
    }

    synchronized void publish(long version, String info, String downloadUrl, boolean forced) {
        release = new Release(version, info, downloadUrl, forced);
    }
}
