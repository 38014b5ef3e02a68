/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): video paths. A user's
 * video tasks are kept per user: the pre-enhance tasks made from one frame (v2/createTaskVideoPre,
 * listed as "my uploads") and the video tasks (v2/createTaskVideo, listed as enhanced videos).
 * The enhancement itself is a plain stand-in: a task is queued on its first poll, running on the
 * second and done on the third, with the uploaded file as its result (a video task, which the app
 * does not poll, moves on each time it is opened). A video task made for the Pro or normal video
 * enhance action (index_id videopro, videonormal) has that type and its results as sub_list. A
 * finished pre-enhance offers its styles on four frames, and createTaskForVideo enhances a part of
 * the video in one of them. A finished video carries the share channels, as a photo result does; a
 * video that does not play can be made smaller (v2/resizeVideo); its download link is v2/videoUrl.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class VideoRoutes {
    static final String KIND_PRE = "video_pre";
    static final String KIND_VIDEO = "video";
    /** Phase of a finished task, as the app reads it (7 = done). */
    static final int PHASE_DONE = 7;
    private static final int PAGE_SIZE = 10;
    /**
     * Pro cards one second of an enhanced video costs; it is one, so it is also the seconds one
     * card pays for (one_balance_second).
     */
    static final int PRO_CARDS_PER_SECOND = 1;
    /** The frame options a pre-enhance task answers: option key and title. */
    private static final String[][] OPTIONS = {{"1", "Clear"}, {"2", "Vivid"}};
    /** Smaller copies one video result may have (the app asks for at most two). */
    private static final int MAX_RESIZES = 2;
    /** Frames of the video each style of a pre-enhance is shown on. */
    private static final int FRAMES = 4;

    /** One video task of a user. */
    static final class VideoTask {
        final String id;
        final String userId;
        final String kind;
        /** The result's type: the kind, or the video action it was made for (videopro, videonormal). */
        String type;
        final String inputUrl;
        final String thumbUrl;
        final String option;
        final float seconds;
        final String createTime;
        int polls;
        int phase;
        boolean unread;
        /** Smaller copies made of the result so far (v2/resizeVideo), as sync_num. */
        int resizes;

        VideoTask(String id, String userId, String kind, String inputUrl, String thumbUrl, String option, float seconds) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.type = kind;
            this.inputUrl = inputUrl;
            this.thumbUrl = thumbUrl;
            this.option = option;
            this.seconds = seconds;
            this.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    private final Store store;
    private final StorageRoutes storage;
    private final PurchaseRoutes purchase;
    /** Task id -> task, oldest first. */
    private final Map<String, VideoTask> tasks = new LinkedHashMap<>();
    /** Adds the share page's fields to a finished video's answer, for its user (ShareRoutes). */
    BiConsumer<Store.User, JsonObject> shareFields = (user, data) -> { };
    /** Far above TaskRoutes' ids, which count from 1: v2/getTaskFull and deleteTask take an id of either list. */
    private int nextId = 1_000_001;

    /** storage: where the app posts its files; a task is made only from a file stored there. */
    VideoRoutes(Store store, StorageRoutes storage, PurchaseRoutes purchase) {
        this.store = store;
        this.storage = storage;
        this.purchase = purchase;
    }

    /**
     * v2/taskShowAd: body {task_type}. An ad comes before a task (state 1), except before a frame
     * pre-enhance ("video_pre"), which its own quota limits (state 0).
     */
    Reply taskShowAd(Request request, Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("state", KIND_PRE.equals(request.str("task_type")) ? 0 : 1);
        data.addProperty("type", request.str("task_type"));
        // the user's one-day offer, as the user detail carries it: the app takes it from either
        JsonObject offer = purchase.oneDayOfferOf(user);
        if (offer != null) {
            data.add("one_day_membership", offer);
        }
        return Reply.ok("", data);
    }

    /**
     * v2/getUploadConfig: body {type, video_time} (VideoOssConfigReq). Upload policies of the
     * storage for the file (oss) and its thumbnail (thumb).
     */
    Reply uploadConfig(Request request, Store.User user) {
        String type = request.str("type");
        if (!"videopre".equals(type) && !"video".equals(type)) {
            return Reply.error("Unknown upload type: " + type);
        }
        JsonObject data = new JsonObject();
        data.add("oss", storage.grant(user, request.str("use_pro") != null));
        data.add("thumb", storage.grant(user, request.str("use_pro") != null));
        return Reply.ok("", data);
    }

    /** v2/createTaskVideoPre: body {input_url} (VideoPreCreateReq), the uploaded frame. */
    synchronized Reply createPre(Request request, Store.User user) {
        String input = request.str("input_url");
        if (storage.file(input) == null) {
            return Reply.error("No frame was uploaded");
        }
        int quota = user.videoPreQuota;
        if (quota <= 0) {
            return Reply.envelope(200, 2, "No pre-enhance tasks left", null);
        }
        user.videoPreQuota = quota - 1;
        VideoTask task = add(user, KIND_PRE, input, input, null, 0);
        JsonObject data = new JsonObject();
        data.addProperty("taskid", task.id);
        data.addProperty("type", KIND_PRE);
        data.addProperty("videopre_quota", quota - 1);
        data.addProperty("queue_wait_num", queueBefore(task));
        return Reply.ok("Task created", data);
    }

    /** v2/getTaskVideoPre: body {taskid}. One poll: the phase moves on, then the task (VideoLooperResp). */
    synchronized Reply pollPre(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, KIND_PRE);
        if (task == null) {
            return Reply.error("No such task");
        }
        advance(task);
        JsonObject data = taskJson(task);
        data.addProperty("taskid", task.id);
        data.addProperty("queue_wait_num", task.phase == 0 ? queueBefore(task) + 1 : 0);
        // what enhancing the video then costs: pro cards per second of the chosen segment
        data.addProperty("one_second_balance", PRO_CARDS_PER_SECOND);
        data.addProperty("alert_txt", "Each second of the video takes " + PRO_CARDS_PER_SECOND + " pro card");
        if (task.phase == PHASE_DONE) {
            JsonArray subs = new JsonArray();
            for (String[] option : OPTIONS) {
                JsonObject sub = new JsonObject();
                sub.addProperty("option", option[0]);
                sub.addProperty("title", option[1]);
                sub.addProperty("input_url", task.inputUrl);
                sub.addProperty("output_url", task.inputUrl);
                subs.add(sub);
            }
            data.add("sub_list", subs);
        }
        return Reply.ok("", data);
    }

    /** v2/cancelTaskVideoPre: body {taskid}. Drops an unfinished task and gives its quota back. */
    synchronized Reply cancelPre(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, KIND_PRE);
        if (task == null) {
            return Reply.error("No such task");
        }
        if (task.phase == PHASE_DONE) {
            return Reply.error("The task is already done");
        }
        tasks.remove(task.id);
        int quota = ++user.videoPreQuota;
        JsonObject data = new JsonObject();
        data.addProperty("videopre_quota", quota);
        return Reply.ok("Task cancelled", data);
    }

    /**
     * v2/createTaskVideo (and v2/createTask with a video_url): body {video_url, thumb_url, option,
     * video_time, pro_num} (VideoCreateReq), the uploaded clip. It spends pro_num of the user's pro cards (code 4 when they have fewer).
     */
    synchronized Reply createVideo(Request request, Store.User user) {
        String video = request.str("video_url");
        if (storage.file(video) == null) {
            return Reply.error("No video was uploaded");
        }
        String proText = request.str("pro_num");
        int proNum = proText == null ? 0 : Integer.parseInt(proText);
        if (store.spend(user, proNum, true) == Store.Credit.NONE) {
            return Reply.envelope(200, 4, "This video needs " + proNum + " pro cards; you have "
                    + store.proCards(user), null);
        }
        String seconds = request.str("video_time");
        VideoTask task = add(user, KIND_VIDEO, video, request.str("thumb_url"), request.str("option"),
                seconds == null ? 0 : Float.parseFloat(seconds));
        String action = request.str("index_id");
        if (action != null && (action.equals("videopro") || action.startsWith("videonormal"))) {
            task.type = action;
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskid", task.id);
        data.addProperty("type", KIND_VIDEO);
        data.addProperty("queue_wait_num", String.valueOf(queueBefore(task)));
        data.add("tip_text", new JsonArray());
        data.addProperty("balance", store.proCards(user));
        data.addProperty("videopre_quota", user.videoPreQuota);
        return Reply.ok("Task created", data);
    }

    /** getTaskListForVideoPre: body {page}. The user's pre-enhance tasks, newest first. */
    Reply uploads(Request request, Store.User user) {
        return page(request, user, KIND_PRE);
    }

    /** getTaskListForVideo: body {page}. The user's video tasks, newest first. */
    Reply enhanced(Request request, Store.User user) {
        return page(request, user, KIND_VIDEO);
    }

    private synchronized Reply page(Request request, Store.User user, String kind) {
        String pageText = request.str("page");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<VideoTask> mine = new ArrayList<>();
        for (VideoTask task : tasks.values()) {
            if (task.userId.equals(user.id) && task.kind.equals(kind)) {
                mine.add(0, task);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            list.add(taskJson(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("", data);
    }

    /** taskRead: body {taskid}. The finished task is no longer marked unread. */
    synchronized Reply read(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, null);
        if (task == null) {
            return Reply.error("No such task");
        }
        task.unread = false;
        return Reply.ok("");
    }

    /** deleteTask: body {taskid}. */
    synchronized Reply delete(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, null);
        if (task == null) {
            return Reply.error("No such task");
        }
        tasks.remove(task.id);
        return Reply.ok("Deleted");
    }

    /**
     * getTaskForVideoPre (and v2/getTaskFull for a video task): body {taskid}. The whole task; a
     * video task, which the app does not poll, moves on each time it is asked for.
     */
    synchronized Reply full(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, null);
        if (task == null) {
            return Reply.error("No such task");
        }
        if (task.kind.equals(KIND_VIDEO)) {
            advance(task);
        }
        JsonObject data = taskJson(task);
        data.addProperty("taskid", task.id);
        if (task.kind.equals(KIND_VIDEO) && task.phase == PHASE_DONE) {
            shareFields.accept(user, data);
        }
        if (task.kind.equals(KIND_PRE) && task.phase == PHASE_DONE) {
            // what enhancing the video takes: its length, the seconds a Pro card covers, each style
            // with the frames it was tried on
            data.addProperty("index_title", "Video enhance");
            data.addProperty("one_balance_second", PRO_CARDS_PER_SECOND);
            data.addProperty("alert_txt", "Each second of the video takes " + PRO_CARDS_PER_SECOND + " pro card");
            JsonArray styles = new JsonArray();
            for (String[] option : OPTIONS) {
                JsonObject style = new JsonObject();
                style.addProperty("id", task.id + "-" + option[0]);
                style.addProperty("title", option[1]);
                style.addProperty("phase", PHASE_DONE);
                style.addProperty("input_url", task.inputUrl);
                style.addProperty("output_url", task.inputUrl);
                JsonArray frames = new JsonArray();
                for (int i = 0; i < FRAMES; i++) {
                    JsonObject frame = new JsonObject();
                    frame.addProperty("url", task.thumbUrl);
                    frame.addProperty("before", task.inputUrl);
                    frame.addProperty("after", task.inputUrl);
                    frames.add(frame);
                }
                style.add("diff_url", frames);
                styles.add(style);
            }
            data.add("sub_list", styles);
        }
        return Reply.ok("", data);
    }

    /**
     * createTaskForVideo: body {pay_type, balance_count, start, end, option_id}
     * (VideoEnhanceReqParam): a video task for the part start..end (seconds) of a pre-enhanced
     * video in the style option_id names (one of its sub_list). It spends PRO_CARDS_PER_SECOND Pro
     * cards for each second, at least one (code 4 when the user has fewer). Answers the
     * app's VideoEnhanceCreateResponse.
     */
    synchronized Reply createEnhance(Request request, Store.User user) {
        String option = request.str("option_id");
        int dash = option == null ? -1 : option.lastIndexOf('-');
        VideoTask pre = dash < 0 ? null : own(baseId(option), user, KIND_PRE);
        if (pre == null || pre.phase != PHASE_DONE) {
            return Reply.error("Pick a style of an enhanced preview");
        }
        int start;
        int end;
        try {
            start = Integer.parseInt(request.str("start"));
            end = Integer.parseInt(request.str("end"));
        } catch (RuntimeException e) {
            return Reply.error("Enter the start and end second");
        }
        if (start < 0 || end <= start || end > pre.seconds) {
            return Reply.error("Pick a part within the video's " + (int) pre.seconds + " seconds");
        }
        int cards = Math.max((end - start) * PRO_CARDS_PER_SECOND, 1);
        if (store.spend(user, cards, true) == Store.Credit.NONE) {
            return Reply.envelope(200, 4, "This part needs " + cards + " pro cards; you have " + store.proCards(user), null);
        }
        VideoTask task = add(user, KIND_VIDEO, pre.inputUrl, pre.thumbUrl, option.substring(dash + 1), end - start);
        JsonObject data = taskJson(task);
        data.addProperty("taskid", task.id);
        data.addProperty("start", start);
        data.addProperty("end", end);
        data.addProperty("pay_type", request.str("pay_type"));
        data.addProperty("queue_wait_num", queueBefore(task));
        return Reply.ok("Task created", data);
    }

    /**
     * v2/resizeVideo: body {taskid, task_type} (VideoChangeRequestParams). A smaller copy of a
     * finished video's result, for a phone that cannot play it: the result is replaced (here by
     * itself, as the enhancement is a stand-in) and counted in sync_num, at most MAX_RESIZES times.
     */
    synchronized Reply resize(Request request, Store.User user) {
        VideoTask task = own(request.str("taskid"), user, KIND_VIDEO);
        if (task == null || task.phase != PHASE_DONE) {
            return Reply.error("No such finished video");
        }
        if (task.resizes >= MAX_RESIZES) {
            return Reply.error("This video cannot be made smaller again");
        }
        task.resizes++;
        return Reply.ok("A smaller copy replaces the video");
    }

    /**
     * v2/videoUrl: body {taskid}, a finished video or one of its styles (id-option). The address
     * the result is downloaded from.
     */
    synchronized Reply videoUrl(Request request, Store.User user) {
        String id = String.valueOf(request.str("taskid"));
        VideoTask task = own(baseId(id), user, KIND_VIDEO);
        if (task == null || task.phase != PHASE_DONE) {
            return Reply.error("No such finished video");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", task.inputUrl);
        return Reply.ok("", data);
    }

    /** Whether the body's taskid names a video task of the user (paths shared with photo tasks). */
    synchronized boolean has(Request request, Store.User user) {
        return own(request.str("taskid"), user, null) != null;
    }

    // --- for tests ---

    /**
     * A finished task of the user, as if made and run through the app (kind: video_pre, video, or
     * the video enhance type videopro or videonormal); answers its id.
     */
    synchronized String addDone(Store.User user, String kind, String inputUrl, float seconds) {
        boolean enhance = !kind.equals(KIND_PRE) && !kind.equals(KIND_VIDEO);   // videopro, videonormal
        VideoTask task = add(user, enhance ? KIND_VIDEO : kind, inputUrl, inputUrl, null, seconds);
        task.type = kind;
        task.phase = PHASE_DONE;
        task.unread = true;
        return task.id;
    }

    synchronized List<VideoTask> tasksOf(String userId) {
        List<VideoTask> mine = new ArrayList<>();
        for (VideoTask task : tasks.values()) {
            if (task.userId.equals(userId)) {
                mine.add(task);
            }
        }
        return mine;
    }

    // --- state ---

    private VideoTask add(Store.User user, String kind, String input, String thumb, String option, float seconds) {
        VideoTask task = new VideoTask(String.valueOf(nextId++), user.id, kind, input, thumb, option, seconds);
        tasks.put(task.id, task);
        return task;
    }

    /** The user's task of that id (of the kind, when given); null if none. */
    private VideoTask own(String id, Store.User user, String kind) {
        VideoTask task = tasks.get(id);
        if (task == null || !task.userId.equals(user.id) || (kind != null && !task.kind.equals(kind))) {
            return null;
        }
        return task;
    }

    /** The task id in a style's id (task id-option); the id itself when it names no style. */
    private static String baseId(String styleId) {
        int dash = styleId.lastIndexOf('-');
        return dash < 0 ? styleId : styleId.substring(0, dash);
    }

    /** Queued on the first poll, running on the second, done (and unread) from the third. */
    private static void advance(VideoTask task) {
        task.polls++;
        if (task.phase != PHASE_DONE) {
            task.phase = task.polls >= 3 ? PHASE_DONE : task.polls == 2 ? 3 : 0;
            task.unread = task.phase == PHASE_DONE;
        }
    }

    /** How many unfinished tasks of other users were made before this one. */
    private int queueBefore(VideoTask task) {
        int before = 0;
        for (VideoTask other : tasks.values()) {
            if (other == task) {
                break;
            }
            if (other.phase != PHASE_DONE && !other.userId.equals(task.userId)) {
                before++;
            }
        }
        return before;
    }

    /**
     * The results of a Pro or normal video enhance (sub_list): a Pro one renders the video in each
     * style (OPTIONS), a normal one in the style picked (its option, else the first).
     */
    private static JsonArray results(VideoTask task) {
        JsonArray list = new JsonArray();
        for (String[] option : OPTIONS) {
            boolean picked = task.option == null ? option == OPTIONS[0] : option[0].equals(task.option) || option[1].equals(task.option);
            if (!task.type.equals("videopro") && !picked) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", task.id + "-" + option[0]);
            item.addProperty("type", task.type);
            item.addProperty("title", option[1]);
            item.addProperty("phase", PHASE_DONE);
            item.addProperty("input_url", task.inputUrl);
            item.addProperty("output_url", task.inputUrl);
            item.addProperty("thumb", task.thumbUrl);
            list.add(item);
        }
        return list;
    }

    private static JsonObject taskJson(VideoTask task) {
        JsonObject json = new JsonObject();
        json.addProperty("id", task.id);
        json.addProperty("type", task.type);
        json.addProperty("task_type", task.kind);
        json.addProperty("user_id", task.userId);
        json.addProperty("phase", task.phase);
        json.addProperty("input_url", task.inputUrl);
        json.addProperty("template_url", task.thumbUrl);
        json.addProperty("output_url", task.phase == PHASE_DONE ? task.inputUrl : "");
        json.addProperty("options", task.option);
        json.addProperty("quality", (long) task.seconds);
        json.addProperty("good", task.unread ? "red" : "");
        json.addProperty("show_ad", 0);
        json.addProperty("sync_num", task.resizes);
        json.addProperty("create_time", task.createTime);
        if (task.phase == PHASE_DONE && !task.type.equals(task.kind)) {
            json.add("sub_list", results(task));
        }
        return json;
    }
}
