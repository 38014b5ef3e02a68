/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService, base URL ".../nwdn/").
 * A small HTTP server on the JDK's com.sun.net.httpserver with in-memory state; answers are
 * computed from the requests and wrapped in the app's envelope {"code", "message", "data"}
 * (BaseResponse; code 0 success, -2 token invalid, other codes errors).
 *
 * Start it with ApiServer.start(0) (a free port) and point the app at baseUrl(), or run it alone:
 * java -cp <classes>:<gson jar> stubserver.ApiServer [port]
 *
 * To serve another path: write a handler method (Request in, Reply out) and register it in the
 * constructor with post(...) or get(...); wrap it in signedIn(...) if it needs a signed-in user.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    /** The path every base URL of the app ends in (AppNetworkManager.BASE_URL_*). */
    static final String CONTEXT = "/nwdn/";
    private static final String HOST = "127.0.0.1";

    private final Store store = new Store();
    private final PurchaseRoutes purchase;
    private final StorageRoutes storage;
    private final MeRoutes me;
    private final TaskRoutes tasks;
    private final FaceRoutes faces;
    private final StoryRoutes story;
    private final ConfigRoutes config;
    private final HomeRoutes home;
    private final VideoRoutes video;
    private final ShareRoutes share;
    /** Path below CONTEXT -> its endpoint. */
    private final Map<String, Endpoint> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        purchase = new PurchaseRoutes(store);
        AccountRoutes account = new AccountRoutes(store, purchase);
        config = new ConfigRoutes(this::baseUrl);
        EventRoutes events = new EventRoutes(store);
        Pages pages = new Pages();

        post("sms", account::sendSms);
        post("appMobileLogin", account::mobileLogin);
        post("login", signedIn(account::currentUser));
        post("tdLogin", account::thirdPartyLogin);
        post("getOpenId", account::thirdPartyLogin);
        post("update/pushid", signedIn(account::bindPushId));
        post("v2/switchConfig", config::switchConfig);
        post("v2/getLogConfig", config::logConfig);
        post("events", events::launcherEvents);
        post("eventCount", events::countClick);
        post("eventShowCount", events::countShow);
        post("v3/getMemberSku", purchase::memberSkus);
        post("v2/getSku", purchase::proSkus);
        post("v2/skuScroll", purchase::proBanners);
        post("wechat/pay", signedIn(purchase::wechatProOrder));
        post("wechat/pay/member", signedIn(purchase::wechatMemberOrder));
        post("alipay/pay", signedIn(purchase::alipayProOrder));
        post("alipay/pay/member", signedIn(purchase::alipayMemberOrder));
        post("v2/report/purchase", purchase::report);
        get("useragreement_ch", pages::userAgreement);
        get("policy", pages::privacyPolicy);

        // object storage: the upload config here, the uploads themselves at the server's root
        storage = new StorageRoutes(() -> "http://" + HOST + ":" + port() + "/");
        post("v2/getOssConfig", signedIn(storage::ossConfig));

        // restore tasks and their guides
        tasks = new TaskRoutes(store, storage);
        post("v2/createAgainTask", signedIn(tasks::createAgainTask));
        post("v2/createNewTask", signedIn(tasks::createNewTask));
        post("v2/createBatchTask", signedIn(tasks::createBatchTask));
        post("v2/getTask", signedIn(tasks::getTask));
        post("v2/getTaskInfo", signedIn(tasks::getTaskInfo));
        post("v2/taskSuccess", signedIn(tasks::taskSuccess));
        post("v2/indexLeadImages", tasks::guide);
        post("v2/homepage", tasks::actions);

        // the album: the batch album's task types
        AlbumRoutes album = new AlbumRoutes();
        post("v2/getBatchTypes", album::batchTypes);

        // the story community: feed, posting, likes, reports, tags, rules
        story = new StoryRoutes(store);
        post("go/v2/story/home", story::home);
        post("go/v2/story/list", story::list);
        post("go/v2/story/my_post", signedIn(story::myPosts));
        post("go/v2/story/add", signedIn(story::add));
        post("go/v2/story/like", signedIn(story::like));
        post("go/v2/story/del", signedIn(story::delete));
        post("go/v2/story/report", signedIn(story::report));
        post("go/v2/story/hot/list", story::tags);
        post("go/v2/story/config", story::config);

        // the story community, part 2: post detail, comments and replies, search, notifications
        post("go/v2/story/info", story::info);
        post("go/v2/story/comment/list", story::commentList);
        post("go/v2/story/comment/add", signedIn(story::addComment));
        post("go/v2/story/comment/del", signedIn(story::deleteComment));
        post("go/v2/story/user/list", story::userList);
        post("go/v2/story/message/list", signedIn(story::messages));
        post("go/v2/story/message/read", signedIn(story::readMessage));
        post("go/v2/story/message/all/read", signedIn(story::readAllMessages));
        account.countStoryNotifications(story::unread);

        // the home screen: tabs, banners and tiles of each home tab, version check, invitation codes
        home = new HomeRoutes(store, account, storage, this::baseUrl);
        account.alerts = home::describeAccount;
        home.finishedTask = user -> tasks.tasksOf(user.id).stream().filter(task -> task.phase() == TaskRoutes.PHASE_DONE)
                .reduce((older, newer) -> newer).map(task -> task.id).orElse(null);
        post("v2/getConfig", home::config);
        post("v2/homeBanner", home::banners);
        post("v2/homeActions", home::actions);
        post("v2/checkVersion", home::checkVersion);
        post("v2/exchangeCode", signedIn(home::exchangeCode));
        get("invite", home::invitePage);
        get("campaign", home::campaignPage);

        // me tab: profile, phone binding, the server's texts, feedback, the account; task history
        HistoryRoutes history = new HistoryRoutes(tasks);
        me = new MeRoutes(store, account, history, this::baseUrl, url -> storage.file(url) != null);
        post("v2/me", signedIn(me::me));
        post("go/v2/story/stat", signedIn(story::stat));
        post("v2/chatheadList", signedIn(me::avatarList));
        post("changeChathead", signedIn(me::changeProfile));
        post("v2/sendBingSms", signedIn(me::sendBindSms));
        post("v2/userBingMobile", signedIn(me::bindMobile));
        post("v2/about", me::about);
        post("v2/userManual", me::userManual);
        post("v2/payQA", me::payQa);
        post("addUserOption", signedIn(me::addFeedback));
        post("v2/cancelAccount", signedIn(me::deleteAccount));
        post("v2/taskList", signedIn(history::taskList));
        post("v2/retryTask", signedIn(history::retry));
        post("v2/cleanUserData", signedIn(history::clean));

        // task results: a non-member's results carry the watermark; the questionnaire's answers, the AI drawing's feedback
        tasks.setMembers(purchase::isMember);
        post("v2/submitQuestion", signedIn(tasks::submitQuestion));
        post("v2/submitFeedback", signedIn(tasks::submitFeedback));
        get("water/corner.png", config::watermarkImage);
        for (String[] contact : ConfigRoutes.CONTACTS) {
            get("qrcode/" + contact[0] + ".png", config::qrcodeImage);
        }
        for (int i = 0; i < 4; i++) {
            int avatar = i;
            get("avatar/" + i + ".png", request -> me.avatarImage(avatar));
        }
        for (int i = 0; i < 2; i++) {
            int entry = i;
            get("manual/" + i, request -> me.manualPage(entry));
        }

        // AI face change, ID photos and once more: their tasks join the task list above
        faces = new FaceRoutes(store, storage, tasks);
        post("v2/face/getFaceDemo", faces::demos);
        post("v2/face/getTemplateFace", signedIn(faces::templates));
        post("v2/face/userFaceHistory", signedIn(faces::history));
        post("v2/face/createTemplateFace", signedIn(faces::addFace));
        post("v2/face/faceImgDel", signedIn(faces::deleteFace));
        post("v2/face/createTask", signedIn(faces::createTask));
        post("v2/face/getTask", signedIn(faces::getTask));
        post("v2/face/taskSuccess", signedIn(faces::taskSuccess));
        IdPhotoRoutes idPhotos = new IdPhotoRoutes(store, storage, tasks, account);
        tasks.taskInfoFields = idPhotos::taskInfoFields;
        post("v2/idPhoto/home", signedIn(idPhotos::home));
        post("v2/idPhoto/moreList", signedIn(idPhotos::moreList));
        post("v2/idPhoto/classes", idPhotos::classes);
        post("v2/idPhoto/aiTemplates", idPhotos::aiTemplates);
        post("v2/idPhoto/decorations", idPhotos::decorations);
        post("v2/idPhoto/saveTask", signedIn(idPhotos::saveTask));
        post("v2/idPhoto/sendEmail", signedIn(idPhotos::sendEmail));
        post("v2/onceMoreList", new OnceMoreRoutes()::list);

        // video: frame pre-enhance, video tasks and the hub's lists
        video = new VideoRoutes(store, storage, purchase);
        post("v2/taskShowAd", signedIn(video::taskShowAd));
        post("v2/getUploadConfig", signedIn(video::uploadConfig));
        post("v2/createTaskVideoPre", signedIn(video::createPre));
        post("v2/getTaskVideoPre", signedIn(video::pollPre));
        post("v2/cancelTaskVideoPre", signedIn(video::cancelPre));
        post("v2/createTaskVideo", signedIn(video::createVideo));
        // the video task page creates its task here too: a body with a video_url is a video task
        post("v2/createTask", signedIn((request, user) -> request.str("video_url") != null
                ? video.createVideo(request, user) : tasks.createTask(request, user)));
        post("getTaskListForVideoPre", signedIn(video::uploads));
        post("getTaskListForVideo", signedIn(video::enhanced));
        post("getTaskForVideoPre", signedIn(video::full));
        // a task id of either list: the video task, else the history's (photo) task
        post("v2/getTaskFull", signedIn((request, user) -> video.has(request, user) ? video.full(request, user) : history.full(request, user)));
        post("taskRead", signedIn(video::read));
        post("createTaskForVideo", signedIn(video::createEnhance));
        post("v2/resizeVideo", signedIn(video::resize));
        post("v2/videoUrl", signedIn(video::videoUrl));
        post("deleteTask", signedIn((request, user) -> video.has(request, user) ? video.delete(request, user) : history.delete(request, user)));

        // sharing a result or the app: channels, the share reward, short links, the watermark's shares
        share = new ShareRoutes(store, account, this::baseUrl, story::hotTags, this::get);
        tasks.shareFields = share::describe;
        video.shareFields = share::describe;
        post("v2/shareList", signedIn(share::shareList));
        post("v2/reportShare", signedIn(share::reportShare));
        post("v2/getShortUrl", share::shortUrl);
        post("v2/shareChannel", signedIn(share::shareChannel));
        get("poster.png", share::poster);
        post("v2/shareRemoveWatermark", signedIn(share::removeWatermark));
        account.alerts = account.alerts.andThen(share::describeAccount);

        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on the port (0 = a free port) of 127.0.0.1. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the API stand-in on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** E.g. "http://127.0.0.1:PORT/nwdn/", the form of the app's base URLs. */
    public String baseUrl() {
        return "http://" + HOST + ":" + port() + CONTEXT;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // --- for tests: look at or steer the state ---

    /** The SMS code last "sent" to the phone and not yet used for a login; null if none. */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    /** Ends the session: later requests with this token answer the token-invalid code. */
    public void expireToken(String token) {
        store.expireToken(token);
    }

    /** Adds an entry to the launcher's events list; answers its event id. */
    public String addLauncherEvent(String title, String imgUrl, int showtimeSeconds, String redirect, String redirectUrl) {
        return store.addLauncherEvent(title, imgUrl, showtimeSeconds, redirect, redirectUrl);
    }

    /** How often eventCount (a click) was posted for the event id. */
    public int eventCount(String eventId) {
        return store.clicks(eventId);
    }

    /** How often eventShowCount (an impression) was posted for the event id. */
    public int eventShowCount(String eventId) {
        return store.shows(eventId);
    }

    /**
     * Names an ad network in the switch config (ad_channel's "baidu" item): ad 2 is the second
     * network, cache 0 loads an ad only when a task needs one (else the app counts on preloaded ones).
     */
    public void setAdChannel(int ad, int cache) {
        config.setAdChannel(ad, cache);
    }

    /** The push id last bound through update/pushid by the user; null if none. */
    public String pushId(String userId) {
        return store.pushId(userId);
    }

    /** Product ids of the orders made so far (wechat/pay*, alipay/pay*), oldest first. */
    public List<String> orderedProducts() {
        List<String> ids = new ArrayList<>();
        for (PurchaseRoutes.Order order : purchase.orders()) {
            ids.add(order.productId);
        }
        return ids;
    }

    /**
     * The purchase survey answers, oldest first, each as "event/cid/content", e.g.
     * "subscription_cancel/999/too slow".
     */
    public List<String> purchaseReports() {
        List<String> answers = new ArrayList<>();
        for (PurchaseRoutes.Report report : purchase.reports()) {
            answers.add(report.event + "/" + report.cid + "/" + report.content);
        }
        return answers;
    }

    /** Adds a finished video task ("video_pre", "video", "videopro" or "videonormal") for the user; answers its id. */
    public String addVideoTask(String userId, String kind, String inputUrl, float seconds) {
        return video.addDone(store.user(userId), kind, inputUrl, seconds);
    }

    /** Ids of the user's video tasks ("video_pre" or "video"), oldest first. */
    public List<String> videoTaskIds(String userId, String kind) {
        List<String> ids = new ArrayList<>();
        for (VideoRoutes.VideoTask task : video.tasksOf(userId)) {
            if (task.kind.equals(kind)) {
                ids.add(task.id);
            }
        }
        return ids;
    }

    /** Opens the share reward: a user's first rewarded share of a day gives one Pro card. */
    public void openShareReward() {
        share.openReward();
    }

    /** The user's (by phone) shares left that take a result's watermark off. */
    public int watermarkShares(String phone) {
        return share.watermarkShares(store.userByMobile(phone));
    }

    /** The links shortened (v2/getShortUrl), oldest first. */
    public List<String> shortenedLinks() {
        return share.shortenedLinks();
    }

    /** Limits the bytes the user (by phone) may store; an upload beyond it is refused. */
    public void setStorageQuota(String phone, long bytes) {
        storage.setQuota(store.userByMobile(phone).id, bytes);
    }

    /** The nickname of the user (by sign-in phone); null when there is no such user. */
    public String nickname(String phone) {
        Store.User user = store.userByMobile(phone);
        return user == null ? null : user.nickname;
    }

    /** The avatar URL of the user (by sign-in phone), empty until one is picked. */
    public String avatar(String phone) {
        return store.userByMobile(phone).chathead;
    }

    /** The phone bound to the user (by sign-in phone); null while none is. */
    public String boundPhone(String phone) {
        return store.userByMobile(phone).boundMobile;
    }

    /** A preset avatar's URL (v2/chatheadList), 0-3. */
    public String avatarUrl(int index) {
        return me.avatarUrl(index);
    }

    /** Whether the URL names a file stored through the object-storage upload. */
    public boolean isStored(String url) {
        return storage.file(url) != null;
    }

    /** The feedback received (addUserOption), oldest first: email, content, then its image URLs. */
    public List<List<String>> feedback() {
        List<List<String>> all = new ArrayList<>();
        for (MeRoutes.Feedback entry : me.feedback()) {
            List<String> fields = new ArrayList<>();
            fields.add(entry.email);
            fields.add(entry.content);
            fields.addAll(entry.images);
            all.add(fields);
        }
        return all;
    }

    /** Sets the user's (by phone) free chances and pro cards. */
    public void setCredits(String phone, int chances, int proCards) {
        store.setCredits(store.userByMobile(phone), chances, proCards);
    }

    /** The user's free chances left. */
    public int chances(String phone) {
        return store.chances(store.userByMobile(phone));
    }

    /** The user's tasks, oldest first, as their number of pictures (a batch task has several). */
    public List<Integer> taskPictureCounts(String phone) {
        List<Integer> counts = new ArrayList<>();
        for (TaskRoutes.Task task : tasks.tasksOf(store.userByMobile(phone).id)) {
            counts.add(task.subTasks.isEmpty() ? 1 : task.subTasks.size());
        }
        return counts;
    }

    /** The questionnaire answers (option ids) the user gave on result pages, oldest first. */
    public List<String> questionAnswers(String phone) {
        return tasks.answersOf(store.userByMobile(phone).id);
    }

    /** From now on a non-member's save of a result comes after an ad (show_ad), until one is reported watched. */
    public void askDownloadAds() {
        tasks.downloadAds = true;
    }

    /** The user's feedback on AI drawings, oldest first, each "taskId/good/content". */
    public List<String> resultFeedback(String phone) {
        return tasks.feedbackOf(store.userByMobile(phone).id);
    }

    /** Ids of the story posts, newest first. */
    public List<String> storyPostIds() {
        return story.postIds();
    }

    /** How many users like the story post now; -1 when there is no such post. */
    public int storyLikeCount(String postId) {
        return story.likeCount(postId);
    }

    /** The reasons given in the reports of the story post, oldest first. */
    public List<String> storyReportReasons(String postId) {
        return story.reportReasons(postId);
    }

    /** The comments on the story post, newest first: their text, a reply's as "@nickname text". */
    public List<String> storyComments(String postId) {
        return story.commentTexts(postId);
    }

    /** How many of the user's (by phone) story notifications are unread. */
    public int storyUnreadNotifications(String phone) {
        return story.unread(store.userByMobile(phone));
    }

    /** The user's (by phone) pro cards left. */
    public int proCards(String phone) {
        return store.proCards(store.userByMobile(phone));
    }

    /** The user's (by phone) face changes left. */
    public int faceBeans(String phone) {
        return store.faceBeans(store.userByMobile(phone));
    }

    /** Sets the user's (by phone) face changes left. */
    public void setFaceBeans(String phone, int beans) {
        store.setFaceBeans(store.userByMobile(phone), beans);
    }

    /** The URLs of the user's (by phone) own faces, newest first. */
    public List<String> faces(String phone) {
        return faces.faceUrls(store.userByMobile(phone).id);
    }

    /** Publishes a release of the app: a check from an older version is offered it (forced: must update). */
    public void publishVersion(long version, String info, String downloadUrl, boolean forced) {
        home.publish(version, info, downloadUrl, forced);
    }

    /** Opens invitations: a user who has entered no friend's code is asked for one at start. */
    public void openInvitations() {
        home.openInvitations();
    }

    /** Turns the remote log on: v2/getLogConfig then tells the app to log (log_status 1) and grants it a key. */
    public void turnRemoteLogOn() {
        config.setLogStatus(1);
    }

    /** Starts a membership sale: a non-member is asked to subscribe at start. */
    public void startMembershipSale() {
        purchase.startMembershipSale();
    }

    /** Starts a campaign: every user is shown its alert at start. */
    public void startCampaign() {
        home.startCampaign();
    }

    /** From now on a user with a finished task is shown the newest one at start (home_share_alert). */
    public void showFinishedTasksAtStart() {
        home.showFinishedTasks();
    }

    /** From now on v2/userManual answers an error (a nonzero code) with the message. */
    public void failUserManual(String message) {
        me.manualError = message;
    }

    /** The user's (by phone) own invitation code, to give to friends. */
    public String invitationCode(String phone) {
        return home.codeOf(store.userByMobile(phone));
    }

    // --- routing ---

    private static final class Endpoint {
        final String method;
        final Route route;

        Endpoint(String method, Route route) {
            this.method = method;
            this.route = route;
        }
    }

    private void post(String path, Route route) {
        routes.put(path, new Endpoint("POST", route));
    }

    private void get(String path, Route route) {
        routes.put(path, new Endpoint("GET", route));
    }

    /** Runs the route only for a live token; otherwise answers the token-invalid code. */
    private Route signedIn(Route.ForUser route) {
        return request -> {
            String token = request.token();
            if (token == null) {
                return Reply.tokenInvalid("Not signed in; please sign in");
            }
            Store.User user = store.userForToken(token);
            if (user == null) {
                return Reply.tokenInvalid(store.isExpired(token)
                        ? "Your sign-in has expired; please sign in again"
                        : "Unknown token; please sign in again");
            }
            return route.handle(request, user);
        };
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            Reply reply = dispatch(exchange, raw);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            // -1: no body and Content-Length 0 (0 would mean a chunked body)
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(HttpExchange exchange, byte[] raw) {
        String fullPath = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (!fullPath.startsWith(CONTEXT)) {
            return storage.serve(method, fullPath, exchange.getRequestHeaders().getFirst("Content-Type"), raw);
        }
        Endpoint endpoint = routes.get(fullPath.substring(CONTEXT.length()));
        if (endpoint == null) {
            return Reply.failure(404, "Unknown path: " + fullPath);
        }
        if (!endpoint.method.equals(method)) {
            return Reply.failure(405, fullPath + " takes " + endpoint.method + ", not " + method);
        }
        Request request;
        try {
            request = Request.of(fullPath.substring(CONTEXT.length()), method, exchange.getRequestHeaders(),
                    "POST".equals(method) ? raw : new byte[0]);
        } catch (IllegalArgumentException e) {
            return Reply.failure(400, "Unreadable request body (expected Base64-encoded JSON): " + e.getMessage());
        }
        try {
            return endpoint.route.handle(request);
        } catch (RuntimeException e) {
            return Reply.failure(500, "Server error on " + fullPath + ": " + e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
