/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): restore tasks
 * (v2/createTask, v2/createAgainTask, v2/createNewTask, v2/createBatchTask, v2/getTask,
 * v2/getTaskInfo, v2/taskSuccess), the task actions (v2/homepage) and their guides
 * (v2/indexLeadImages), the result page's questionnaire (v2/submitQuestion) and the feedback on an AI
 * drawing (v2/submitFeedback); while a test turns it on, a non-member's save comes after an ad, until
 * v2/taskSuccess reports it watched. The enhancement itself
 * is a plain stand-in: a task's result is its uploaded input; a Pro restore offers to run once
 * more (again_list), a template task (AI drawing, face animation) its other templates (fa_list),
 * each made by running the task again with it. A task is queued on its first poll,
 * running on the second and done from the third. Each user sees only their own tasks, and each
 * task spends one credit (Store.spend): a free chance, or a pro card when asked (a re-run: when no
 * chance is left); with none left
 * the answer carries the code the app turns into its purchase prompt.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

final class TaskRoutes {
    /** FruitTaskResponse.phase: below 7 still working, 7 done. */
    static final int PHASE_QUEUED = 0;
    static final int PHASE_RUNNING = 3;
    static final int PHASE_DONE = 7;
    /** Answer codes the app's task pages turn into dialogs (TaskViewModel.ERROR_*). */
    static final int CODE_USE_PRO = 2;
    static final int CODE_SUBSCRIBE = 3;
    static final int CODE_BUY_PRO = 6;

    /** One task of a user; a batch task holds its images as sub tasks. */
    static final class Task {
        final String id;
        final String userId;
        final String type;
        final String inputUrl;
        final String template;
        final String payType;
        final String cloneFrom;
        final long templateId;
        final long created = System.currentTimeMillis();
        final List<Task> subTasks = new ArrayList<>();
        int polls;
        boolean reported;
        /** The ad before the result's save was watched (v2/taskSuccess with download_ad 1). */
        boolean adWatched;

        Task(String id, String userId, String type, String inputUrl, String template, String payType,
             String cloneFrom, long templateId) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.inputUrl = inputUrl;
            this.template = template;
            this.payType = payType;
            this.cloneFrom = cloneFrom;
            this.templateId = templateId;
        }

        int phase() {
            return polls <= 1 ? PHASE_QUEUED : polls == 2 ? PHASE_RUNNING : PHASE_DONE;
        }
    }

    // task type, title, icon colour, pay type, tag: the task actions and their guides
    private static final String[][] ACTIONS = {
            {"photo", "Photo restore", "#FF4D7E", "free", ""},
            {"pro", "Pro restore", "#F5C77E", "pro", "PRO"},
            {"idPhoto", "ID photo", "#97A4FF", "free", ""},
    };
    // the template tasks (AI drawing, face animation): their actions, and each one's templates
    // (task type, template key, title, whether the gender switch applies)
    private static final String[][] TEMPLATE_ACTIONS = {
            {"aidraw", "AI drawing", "#8E7CFF", "free", ""},
            {"face-animator", "Face animator", "#5CC8FF", "free", ""},
    };
    private static final String[][] TEMPLATES = {
            {"aidraw", "sketch", "Sketch", "0"},
            {"aidraw", "anime", "Anime", "1"},
            {"face-animator", "smile", "Smile", "0"},
            {"face-animator", "wink", "Wink", "0"},
    };
    private static final String[] GUIDE_TIPS = {
            "Pick a clear photo with the face in front",
            "One task uses one credit",
            "The result stays in your history",
    };

    private final Store store;
    private final StorageRoutes storage;
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    /** Adds a task type's own fields to its v2/getTaskInfo answer (the ID photo's, IdPhotoRoutes). */
    BiConsumer<Task, JsonObject> taskInfoFields = (task, data) -> { };
    /** Adds the share page's fields to a finished task's answer, for its user (ShareRoutes). */
    BiConsumer<Store.User, JsonObject> shareFields = (user, data) -> { };
    private int nextId = 1;
    /** Whether a user (by id) is a member, whose results have no watermark; PurchaseRoutes knows. */
    private Predicate<String> members = userId -> false;
    /** The questionnaire's answers (option ids) by user id. */
    private final Map<String, List<String>> answers = new LinkedHashMap<>();
    /** The feedback on AI drawings by user id, each "taskId/good/content". */
    private final Map<String, List<String>> feedback = new LinkedHashMap<>();

    TaskRoutes(Store store, StorageRoutes storage) {
        this.store = store;
        this.storage = storage;
    }

    /**
     * v2/createTask: body {imgLink, index_id, template, sex, ...} (CreateTaskReq). The picture
     * must be the user's upload; one credit is spent (a pro card if it was uploaded with use_pro).
     */
    Reply createTask(Request request, Store.User user) {
        StorageRoutes.StoredFile file = ownFile(request.str("imgLink"), user);
        if (file == null) {
            return Reply.error("The picture was not uploaded; please try again");
        }
        return create(user, request.str("index_id"), request.str("imgLink"), request.str("template"), null,
                0, storage.uploadedForPro(file));
    }

    /**
     * v2/createAgainTask: body {taskid, input_url, template, customer, sex} (CreateTaskReq): runs
     * the user's task again, on input_url when given (an upload of the user), else on its input;
     * with no free task left it spends a pro card (the request cannot ask for one).
     */
    Reply createAgainTask(Request request, Store.User user) {
        Task original = ownTask(request.str("taskid"), user);
        if (original == null) {
            return Reply.error("Task not found");
        }
        String input = request.str("input_url");
        if (input != null && ownFile(input, user) == null) {
            return Reply.error("The picture was not uploaded; please try again");
        }
        String template = request.str("template");
        return create(user, original.type, input != null ? input : original.inputUrl,
                template != null ? template : original.template, original.id, 0,
                store.chances(user) < 1 && store.proCards(user) > 0);
    }

    /**
     * v2/createNewTask: body {taskType, imageUrl, template, template_id, taskid}
     * (NewTaskCreateReq): a template or ID-photo task on an upload, or on the input of the user's
     * task taskid; an upload made with use_pro spends a pro card. Answers the app's NewTaskCreateRsp.
     */
    Reply createNewTask(Request request, Store.User user) {
        String input = request.str("imageUrl");
        Task source = null;
        if (input == null) {
            source = ownTask(request.str("taskid"), user);
            if (source == null) {
                return Reply.error("Task not found");
            }
            input = source.inputUrl;
        } else if (ownFile(input, user) == null) {
            return Reply.error("The picture was not uploaded; please try again");
        }
        boolean usePro = source == null && storage.uploadedForPro(ownFile(input, user));
        Reply refused = charge(user, 1, usePro);
        if (refused != null) {
            return refused;
        }
        Task task = add(user, request.str("taskType"), input, request.str("template"), usePro ? "pro" : "chance",
                source == null ? null : source.id, number(request.body.get("template_id")));
        return Reply.ok("success", newTaskJson(task));
    }

    /**
     * v2/createBatchTask: body {taskType, payed, payedNum, inputs: [{imgLink, width, height}]}
     * (BatchCreateReq): one batch task whose images are sub tasks. "chance" spends one free chance
     * an image, "pro" spends payedNum pro cards. Answers the app's BatchCreatedRsp.
     */
    Reply createBatchTask(Request request, Store.User user) {
        JsonElement inputs = request.body.get("inputs");
        if (inputs == null || !inputs.isJsonArray() || inputs.getAsJsonArray().size() == 0) {
            return Reply.error("Please pick at least one picture");
        }
        List<String> links = new ArrayList<>();
        for (JsonElement input : inputs.getAsJsonArray()) {
            JsonElement link = input.isJsonObject() ? input.getAsJsonObject().get("imgLink") : null;
            if (link == null || link.isJsonNull() || ownFile(link.getAsString(), user) == null) {
                return Reply.error("A picture was not uploaded; please try again");
            }
            links.add(link.getAsString());
        }
        boolean pro = "pro".equals(request.str("payed"));
        Reply refused = charge(user, pro ? (int) number(request.body.get("payedNum")) : links.size(), pro);
        if (refused != null) {
            return refused;
        }
        String type = request.str("taskType");
        Task batch = add(user, type, links.get(0), null, pro ? "pro" : "chance", null, 0);
        synchronized (this) {
            for (String link : links) {
                batch.subTasks.add(new Task(batch.id + "-" + (batch.subTasks.size() + 1), user.id, type, link,
                        null, batch.payType, null, 0));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("chance_num", store.chances(user));
        data.addProperty("balance", store.proCards(user));
        data.addProperty("tip_text", links.size() + " pictures are being restored; find them in your history");
        return Reply.ok("success", data);
    }

    /**
     * v2/getTask: body {taskid} (the created TaskCreatedRsp, or FruitReqParam). Each poll moves the
     * task on (queued, running, done); answers the app's FruitTaskResponse.
     */
    Reply getTask(Request request, Store.User user) {
        Task task = ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        synchronized (this) {
            task.polls++;
        }
        return Reply.ok("success", fruitJson(task));
    }

    /** v2/getTaskInfo: body {taskid} (TaskInfoReq); a poll like v2/getTask, as the app's TaskInfoResp. */
    Reply getTaskInfo(Request request, Store.User user) {
        Task task = ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        synchronized (this) {
            task.polls++;
        }
        JsonObject data = newTaskJson(task);
        data.addProperty("status", task.phase() == PHASE_DONE ? 1 : 0);
        JsonArray outputs = new JsonArray();
        if (task.phase() == PHASE_DONE) {
            outputs.add(task.inputUrl);
        }
        data.add("outputs", outputs);
        taskInfoFields.accept(task, data);
        return Reply.ok("success", data);
    }

    /** v2/taskSuccess: body {taskid, pay_type, type, finish} (TaskSuccessReq): the app saw the result. */
    Reply taskSuccess(Request request, Store.User user) {
        Task task = ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        synchronized (this) {
            task.reported = true;
            // the ad before a save, watched to its end
            task.adWatched |= "1".equals(request.str("download_ad")) && "yes".equals(request.str("finish"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("show_ad", String.valueOf(showAd(task)));
        return Reply.ok("success", data);
    }

    /**
     * v2/indexLeadImages: body {taskType, status} (TaskGuideReq): the guide of a task type, its
     * action (index, the app's MainActionItem) and its example pictures (list).
     */
    Reply guide(Request request) {
        String type = request.str("taskType");
        for (String[] action : ACTIONS) {
            if (action[0].equals(type)) {
                JsonObject index = actionJson(action);
                JsonArray list = new JsonArray();
                for (int i = 0; i < GUIDE_TIPS.length; i++) {
                    JsonObject image = new JsonObject();
                    image.addProperty("id", type + "-" + (i + 1));
                    image.addProperty("type", "single");
                    image.addProperty("output_url", storage.url("guide/" + type + "/" + (i + 1) + ".png"));
                    image.addProperty("content", GUIDE_TIPS[i]);
                    list.add(image);
                }
                JsonObject data = new JsonObject();
                data.add("index", index);
                data.add("list", list);
                return Reply.ok("success", data);
            }
        }
        return Reply.error("No guide for " + type);
    }

    /**
     * v2/homepage: body {biz, city} (HomeActionBannerParam): the task actions (list, the app's
     * MainActionItem), the video tab's one (HomeRoutes) too, with no banner.
     */
    Reply actions(Request request) {
        JsonArray list = new JsonArray();
        for (String[] action : ACTIONS) {
            list.add(actionJson(action));
        }
        list.add(HomeRoutes.videoAction());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("banner", new JsonArray());
        return Reply.ok("success", data);
    }

    /** Whether a non-member's save of a result comes after an ad (show_ad); off unless a test turns it on. */
    volatile boolean downloadAds;

    void setMembers(Predicate<String> members) {
        this.members = members;
    }

    /** v2/submitQuestion: body {cid} (QuestionAnswerParams), the option picked in the questionnaire. */
    Reply submitQuestion(Request request, Store.User user) {
        String cid = request.str("cid");
        if (cid == null) {
            return Reply.error("Please pick an answer");
        }
        synchronized (this) {
            answers.computeIfAbsent(user.id, id -> new ArrayList<>()).add(cid);
        }
        return Reply.ok("Thanks for your answer");
    }

    /**
     * v2/submitFeedback: body {taskType, taskId, good, content} (AiDrawFeedbackReq): whether the
     * user likes the result of their task ("yes" or "no") and, if not, why.
     */
    Reply submitFeedback(Request request, Store.User user) {
        String good = request.str("good");
        if (ownTask(request.str("taskId"), user) == null || !("yes".equals(good) || "no".equals(good))) {
            return Reply.error("No such result");
        }
        synchronized (this) {
            feedback.computeIfAbsent(user.id, id -> new ArrayList<>())
                    .add(request.str("taskId") + "/" + good + "/" + request.str("content"));
        }
        return Reply.ok("Thanks for your feedback");
    }

    synchronized List<String> feedbackOf(String userId) {
        return copyOf(feedback, userId);
    }

    synchronized List<String> answersOf(String userId) {
        return copyOf(answers, userId);
    }

    /** A copy of the user's list in the map (empty when they have none). */
    private static List<String> copyOf(Map<String, List<String>> lists, String userId) {
        List<String> own = lists.get(userId);
        return own == null ? new ArrayList<>() : new ArrayList<>(own);
    }

    /** Deletes the task (history's delete, or clearing the user's data). */
    synchronized void remove(Task task) {
        tasks.remove(task.id);
    }

    /** The task action (the app's MainActionItem) of a task type; null for an unknown type. */
    static JsonObject actionOf(String type) {
        List<String[]> all = new ArrayList<>(Arrays.asList(ACTIONS));
        all.addAll(Arrays.asList(TEMPLATE_ACTIONS));
        for (String[] action : all) {
            if (action[0].equals(type)) {
                return actionJson(action);
            }
        }
        return null;
    }

    synchronized List<Task> tasksOf(String userId) {
        List<Task> own = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.userId.equals(userId)) {
                own.add(task);
            }
        }
        return own;
    }

    // --- helpers ---

    private Reply create(Store.User user, String type, String input, String template, String cloneFrom,
                         long templateId, boolean usePro) {
        Reply refused = charge(user, 1, usePro);
        if (refused != null) {
            return refused;
        }
        Task task = add(user, type, input, template, usePro ? "pro" : "chance", cloneFrom, templateId);
        JsonObject data = new JsonObject();
        data.addProperty("taskid", task.id);
        data.addProperty("type", task.type);
        data.addProperty("chance_num", store.chances(user));
        data.addProperty("balance", store.proCards(user));
        data.addProperty("queue", "default");
        data.addProperty("pay_type", task.payType);
        return Reply.ok("success", data);
    }

    /** Spends n credits; null when paid, else the refusal the app turns into its prompt. */
    private Reply charge(Store.User user, int n, boolean usePro) {
        if (store.spend(user, n, usePro) != Store.Credit.NONE) {
            return null;
        }
        if (usePro) {
            return Reply.envelope(200, CODE_BUY_PRO, "You have no Pro cards left; buy Pro cards to go on", null);
        }
        if (store.proCards(user) >= n) {
            return Reply.envelope(200, CODE_USE_PRO, "Your free tasks are used up; use a Pro card for this one?", null);
        }
        return Reply.envelope(200, CODE_SUBSCRIBE, "Your free tasks are used up; subscribe to restore more photos", null);
    }

    synchronized Task add(Store.User user, String type, String input, String template, String payType,
                                  String cloneFrom, long templateId) {
        Task task = new Task(String.valueOf(nextId++), user.id, type, input, template, payType, cloneFrom, templateId);
        tasks.put(task.id, task);
        return task;
    }

    synchronized Task ownTask(String id, Store.User user) {
        Task task = id == null ? null : tasks.get(id);
        return task != null && task.userId.equals(user.id) ? task : null;
    }

    StorageRoutes.StoredFile ownFile(String url, Store.User user) {
        StorageRoutes.StoredFile file = storage.file(url);
        return file != null && file.userId.equals(user.id) ? file : null;
    }

    /** Tasks not yet done that were created before this one, this one included. */
    private synchronized int queuePosition(Task task) {
        int n = 0;
        for (Task other : tasks.values()) {
            if (other.created <= task.created && other.phase() != PHASE_DONE) {
                n++;
            }
        }
        return Math.max(n, 1);
    }

    JsonObject fruitJson(Task task) {
        int phase = task.phase();
        JsonObject json = new JsonObject();
        json.addProperty("taskid", task.id);
        json.addProperty("id", task.id);
        json.addProperty("type", task.type);
        json.addProperty("phase", phase);
        json.addProperty("queue_wait_num", phase == PHASE_QUEUED ? queuePosition(task) : 0);
        json.addProperty("wait_time", phase == PHASE_QUEUED ? "10s" : "");
        json.addProperty("payed", "pro".equals(task.payType) ? "yes" : "no");
        json.addProperty("input_url", task.inputUrl);
        json.addProperty("thumb", task.inputUrl);
        json.addProperty("output_url", phase == PHASE_DONE ? task.inputUrl : "");
        json.addProperty("show_ad", phase == PHASE_DONE ? showAd(task) : 0);
        if (phase == PHASE_DONE && showAd(task) == 1) {
            // the ad before the save (VideoPreTaskShowAdResp): a full-screen one, its notice's words
            JsonObject config = new JsonObject();
            config.addProperty("ad_type", "InterstitialAd");
            config.addProperty("title", "Watch a short ad to save your result, or subscribe to save without ads");
            config.addProperty("button1", "Subscribe");
            config.addProperty("button2", "Watch the ad");
            JsonObject ad = new JsonObject();
            ad.addProperty("state", 1);
            ad.addProperty("type", task.type);
            ad.add("config", config);
            json.add("show_ad_config", ad);
        }
        JsonObject action = actionOf(task.type);
        json.addProperty("index_title", action == null ? task.type : action.get("name").getAsString());
        if (phase == PHASE_DONE) {
            // the result page shows the task's results (one here, the enhanced picture) as tabs,
            // each with the watermark state a non-member's save gets
            JsonObject result = new JsonObject();
            result.addProperty("id", task.id);
            result.addProperty("type", task.type);
            result.addProperty("title", json.get("index_title").getAsString());
            result.addProperty("phase", phase);
            result.addProperty("input_url", task.inputUrl);
            result.addProperty("output_url", task.inputUrl);
            result.addProperty("thumb", task.inputUrl);
            if ("face".equals(task.type)) {
                result.addProperty("template_url", task.template);   // the face put in
            }
            JsonArray results = new JsonArray();
            results.add(result);
            json.add("sub_list", results);
            if (!members.test(task.userId)) {
                json.add("watermark", watermark());
                result.add("watermark", watermark());
            }
            json.add("choose", questionnaire());
            shareFields.accept(store.user(task.userId), json);
            if ("pro".equals(task.type)) {
                json.add("again_list", againList(task));
            }
            if (templateOf(task.type) != null) {
                json.add("fa_list", templateRuns(task));
            }
        }
        return json;
    }

    /**
     * A Pro restore's "use again": its latest run again (v2/createAgainTask), or while there is
     * none the offer of one (phase 0); a run again answers its original's list.
     */
    private synchronized JsonArray againList(Task task) {
        task = task.cloneFrom != null && tasks.containsKey(task.cloneFrom) ? tasks.get(task.cloneFrom) : task;
        Task again = null;
        for (Task other : tasks.values()) {
            if (task.id.equals(other.cloneFrom)) {
                again = other;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("type", task.type);
        item.addProperty("title", "once more");
        item.addProperty("again_tip", "Run Pro restore once more for finer detail");
        item.addProperty("phase", again == null ? 0 : again.phase());
        if (again != null) {
            item.addProperty("id", again.id);
            item.addProperty("input_url", again.inputUrl);
            item.addProperty("output_url", again.phase() == PHASE_DONE ? again.inputUrl : "");
            item.addProperty("thumb", again.inputUrl);
        }
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    /**
     * A template task's templates (fa_list): the task's own (its template, else the type's first)
     * is its result; another is its latest run with that template (v2/createAgainTask), or while
     * there is none the offer of one (no id).
     */
    private synchronized JsonArray templateRuns(Task task) {
        String own = task.template != null ? task.template : templateOf(task.type)[1];
        JsonArray list = new JsonArray();
        for (String[] template : TEMPLATES) {
            if (!template[0].equals(task.type)) {
                continue;
            }
            Task run = template[1].equals(own) ? task : null;
            for (Task other : tasks.values()) {
                if (task.id.equals(other.cloneFrom) && template[1].equals(other.template)) {
                    run = other;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", task.type);
            item.addProperty("template", template[1]);
            item.addProperty("title", template[2]);
            item.addProperty("sex", Integer.parseInt(template[3]));
            item.addProperty("input_url", task.inputUrl);
            item.addProperty("thumb", task.inputUrl);
            if (run != null) {
                boolean done = run == task || run.phase() == PHASE_DONE;
                item.addProperty("id", run.id);
                item.addProperty("phase", done ? PHASE_DONE : run.phase());
                item.addProperty("output_url", done ? run.inputUrl : "");
                if (!members.test(task.userId)) {
                    item.add("watermark", watermark());
                }
            }
            list.add(item);
        }
        return list;
    }

    /** The type's first template; null when there is none. */
    private static String[] templateOf(String type) {
        for (String[] template : TEMPLATES) {
            if (template[0].equals(type)) {
                return template;
            }
        }
        return null;
    }

    /** 1 while a non-member's save of the result comes after an ad not yet watched. */
    private int showAd(Task task) {
        return downloadAds && !members.test(task.userId) && !task.adWatched ? 1 : 0;
    }

    /** The watermark a non-member's saved result gets (the app's WaterMark). */
    private static JsonObject watermark() {
        JsonObject json = new JsonObject();
        json.addProperty("shareNum", 0);
        json.addProperty("canShare", 1);
        json.addProperty("alertTitle", "Members save their results without the watermark");
        return json;
    }

    /** The questionnaire the result page shows once (the app's FruitTaskResponse.QuestionFrom). */
    private static JsonObject questionnaire() {
        JsonObject json = new JsonObject();
        json.addProperty("title", "How is the result?");
        JsonArray options = new JsonArray();
        String[] answers = {"Better than I hoped", "As I hoped", "Not what I hoped"};
        for (int i = 0; i < answers.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("cid", "q" + (i + 1));
            option.addProperty("content", answers[i]);
            options.add(option);
        }
        json.add("choose", options);
        return json;
    }

    private JsonObject newTaskJson(Task task) {
        JsonObject json = new JsonObject();
        json.addProperty("id", task.id);
        json.addProperty("type", task.type);
        json.addProperty("template_id", task.templateId);
        json.addProperty("group", task.template == null ? "" : task.template);
        json.addProperty("user_id", task.userId);
        json.addProperty("phase", task.phase());
        json.addProperty("payed", "pro".equals(task.payType) ? "yes" : "no");
        json.addProperty("pay_type", task.payType);
        json.addProperty("input_url", task.inputUrl);
        json.addProperty("output_url", task.phase() == PHASE_DONE ? task.inputUrl : "");
        json.addProperty("clone_from_task", task.cloneFrom == null ? "" : task.cloneFrom);
        return json;
    }

    private static JsonObject actionJson(String[] action) {
        JsonObject json = new JsonObject();
        json.addProperty("id", action[0]);
        json.addProperty("index_id", action[0]);
        json.addProperty("name", action[1]);
        json.addProperty("task_type", action[0]);
        json.addProperty("icon", "");
        json.addProperty("leadImageBgColor", action[2]);
        json.addProperty("lead_h5_redirect", "");
        json.addProperty("pay_type", action[3]);
        json.addProperty("tag", action[4]);
        json.addProperty("photograph", "1");
        return json;
    }

    private static long number(JsonElement value) {
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
