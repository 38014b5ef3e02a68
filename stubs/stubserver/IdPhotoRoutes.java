/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): ID photos
 * (v2/idPhoto/...). The sizes, their classes, the AI templates and the decorations are fixed
 * lists; an ID-photo task is a task of TaskRoutes (type "idPhoto", its template the size's id),
 * whose v2/getTaskInfo answer gains the size, the pictures and the save terms here. Saving a
 * task's pictures costs one pro card unless it was shared first; a saved task stays saved.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class IdPhotoRoutes {
    static final String TASK_TYPE = "idPhoto";
    /** Pro cards that saving an ID photo costs (TaskInfoResp.saveInfo.pro_num). */
    static final int SAVE_PRO_CARDS = 1;

    /** Size classes: photoType, name. */
    private static final String[][] CLASSES = {
            {"1", "Common"},
            {"2", "Exams"},
            {"3", "Visas"},
    };
    /** Sizes: id, name, widthPx, heightPx, widthMm, heightMm, code, photoType. */
    private static final String[][] SIZES = {
            {"1", "One inch", "295", "413", "25", "35", "10001", "1"},
            {"2", "Two inch", "413", "579", "35", "49", "10002", "1"},
            {"3", "Small one inch", "260", "378", "22", "32", "10003", "1"},
            {"4", "Small two inch", "413", "531", "35", "45", "10004", "2"},
            {"5", "Passport", "390", "567", "33", "48", "10005", "3"},
    };
    private static final String[] BACKGROUNDS = {"#FFFFFF", "#438EDB", "#D9001B", "#F2F2F2"};
    /** AI template groups: group key, name, then the ids of its templates. */
    private static final String[][] TEMPLATE_GROUPS = {
            {"suit", "Suits", "1", "2", "3"},
            {"shirt", "Shirts", "4", "5", "6"},
    };

    private final Store store;
    private final StorageRoutes storage;
    private final TaskRoutes tasks;
    private final AccountRoutes account;
    private final Set<String> savedTasks = new HashSet<>();
    private final List<String> emails = new ArrayList<>();

    IdPhotoRoutes(Store store, StorageRoutes storage, TaskRoutes tasks, AccountRoutes account) {
        this.store = store;
        this.storage = storage;
        this.tasks = tasks;
        this.account = account;
    }

    /** v2/idPhoto/home: body {page} (HomeActionsReq): the ID-photo action and every size. */
    Reply home(Request request, Store.User user) {
        return Reply.ok("success", sizesJson(user, null));
    }

    /** v2/idPhoto/moreList: body {photoType} (PhotoMoreListReq): the action and that class's sizes. */
    Reply moreList(Request request, Store.User user) {
        JsonElement type = request.body.get("photoType");
        return Reply.ok("success", sizesJson(user, type == null || type.isJsonNull() ? "" : type.getAsString()));
    }

    /** v2/idPhoto/classes: the classes of sizes (PhotoClassList). */
    Reply classes(Request request) {
        JsonArray list = new JsonArray();
        for (String[] c : CLASSES) {
            JsonObject json = new JsonObject();
            json.addProperty("photoType", Long.parseLong(c[0]));
            json.addProperty("name", c[1]);
            list.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    /** v2/idPhoto/aiTemplates: body {row} (AiTemplateReq): at most row AI templates. */
    Reply aiTemplates(Request request) {
        JsonElement row = request.body.get("row");
        int max = row == null || row.isJsonNull() ? Integer.MAX_VALUE : row.getAsInt();
        JsonArray list = new JsonArray();
        for (String[] group : TEMPLATE_GROUPS) {
            for (int i = 2; i < group.length && list.size() < max; i++) {
                list.add(templateJson(group[i], group[0]));
            }
        }
        return Reply.ok("success", list);
    }

    /** v2/idPhoto/decorations: the background colours (PhotoDecorationResponse, type 1). */
    Reply decorations(Request request) {
        JsonArray colours = new JsonArray();
        for (String colour : BACKGROUNDS) {
            JsonObject info = new JsonObject();
            info.addProperty("colorValue", colour);
            info.addProperty("vipOnly", 0);
            colours.add(info);
        }
        JsonObject infoList = new JsonObject();
        infoList.addProperty("label", "Background");
        infoList.add("decorationList", colours);
        JsonArray infoLists = new JsonArray();
        infoLists.add(infoList);
        JsonObject decoration = new JsonObject();
        decoration.addProperty("decorationType", 1);
        decoration.add("infoList", infoLists);
        JsonArray list = new JsonArray();
        list.add(decoration);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    /**
     * v2/idPhoto/saveTask: body {taskid, shareType} (PhotoSaveReq). Takes the save's pro cards
     * (none after a share, or for a task saved before); answers the user's UserDetail.
     */
    Reply saveTask(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null || !TASK_TYPE.equals(task.type)) {
            return Reply.error("Task not found");
        }
        JsonElement share = request.body.get("shareType");
        boolean shared = share != null && !share.isJsonNull() && share.getAsInt() == 1;
        synchronized (this) {
            if (!savedTasks.contains(task.id) && !shared
                    && store.spend(user, SAVE_PRO_CARDS, true) == Store.Credit.NONE) {
                return Reply.envelope(200, TaskRoutes.CODE_BUY_PRO,
                        "You have no Pro cards left; buy Pro cards to save this ID photo", null);
            }
            savedTasks.add(task.id);
        }
        return Reply.ok("success", account.userDetail(user, request.token(), false));
    }

    /** v2/idPhoto/sendEmail: body {taskid, email, remarks} (TaskProfileEmailReq). */
    Reply sendEmail(Request request, Store.User user) {
        if (tasks.ownTask(request.str("taskid"), user) == null) {
            return Reply.error("Task not found");
        }
        synchronized (this) {
            emails.add(request.str("email"));
        }
        return Reply.ok("The pictures are on their way to " + request.str("email"));
    }

    /**
     * The ID-photo fields of a v2/getTaskInfo answer (TaskInfoResp): the size (idPhotoConfig), the
     * pictures (outputs: the input, then the result, which this stand-in keeps as it is), the save
     * terms (with the share-first offer, saveBubble) and the AI templates.
     */
    void taskInfoFields(TaskRoutes.Task task, JsonObject data) {
        if (!TASK_TYPE.equals(task.type)) {
            return;
        }
        if (task.phase() == TaskRoutes.PHASE_DONE) {
            data.getAsJsonArray("outputs").add(task.inputUrl);
        }
        data.add("idPhotoConfig", sizeJson(size(task.template), false));
        JsonObject saveInfo = new JsonObject();
        saveInfo.addProperty("pro_num", SAVE_PRO_CARDS);
        data.add("saveInfo", saveInfo);
        JsonObject config = new JsonObject();
        config.addProperty("price", SAVE_PRO_CARDS + " Pro card");
        config.addProperty("vipTips", "Members save every outfit");
        JsonObject indexItem = new JsonObject();
        indexItem.add("config", config);
        data.add("indexItem", indexItem);
        JsonObject bubble = new JsonObject();   // the offer to share first, which saves for free
        bubble.addProperty("content", "Share first and save for free");
        data.add("saveBubble", bubble);
        JsonArray groups = new JsonArray();
        for (String[] group : TEMPLATE_GROUPS) {
            JsonArray list = new JsonArray();
            for (int i = 2; i < group.length; i++) {
                list.add(templateJson(group[i], group[0]));
            }
            JsonObject json = new JsonObject();
            json.addProperty("group", group[0]);
            json.addProperty("name", group[1]);
            json.add("list", list);
            groups.add(json);
        }
        data.add("templates", groups);
    }

    // --- for tests ---

    synchronized List<String> emails() {
        return new ArrayList<>(emails);
    }

    // --- helpers ---

    /** The action (index) and the sizes of one class (all when photoType is null). */
    private JsonObject sizesJson(Store.User user, String photoType) {
        Set<String> used = new HashSet<>();
        for (TaskRoutes.Task task : tasks.tasksOf(user.id)) {
            if (TASK_TYPE.equals(task.type) && task.template != null) {
                used.add(task.template);
            }
        }
        JsonArray list = new JsonArray();
        for (String[] size : SIZES) {
            if (photoType == null || size[7].equals(photoType)) {
                list.add(sizeJson(size, used.contains(size[0])));
            }
        }
        JsonObject index = new JsonObject();
        index.addProperty("id", TASK_TYPE);
        index.addProperty("index_id", TASK_TYPE);
        index.addProperty("name", "ID photo");
        index.addProperty("task_type", TASK_TYPE);
        index.addProperty("pay_type", "free");
        index.addProperty("photograph", "1");
        index.add("params", new JsonObject());
        JsonObject data = new JsonObject();
        data.add("index", index);
        data.add("list", list);
        return data;
    }

    private static String[] size(String id) {
        for (String[] size : SIZES) {
            if (size[0].equals(id)) {
                return size;
            }
        }
        return SIZES[0];
    }

    private JsonObject sizeJson(String[] size, boolean recent) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(size[0]));
        json.addProperty("name", size[1]);
        json.addProperty("widthPx", Integer.parseInt(size[2]));
        json.addProperty("heightPx", Integer.parseInt(size[3]));
        json.addProperty("widthMm", Integer.parseInt(size[4]));
        json.addProperty("heightMm", Integer.parseInt(size[5]));
        json.addProperty("code", Long.parseLong(size[6]));
        json.addProperty("photoType", Long.parseLong(size[7]));
        json.addProperty("photoClassName", CLASSES[Integer.parseInt(size[7]) - 1][1]);
        json.addProperty("desc", size[4] + " x " + size[5] + " mm");
        json.addProperty("imgUrl", storage.url("idphoto/" + size[0] + ".png"));
        json.addProperty("recent", recent ? 1 : 0);
        return json;
    }

    private JsonObject templateJson(String id, String group) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(id));
        json.addProperty("image_thumb", storage.url("idphoto/templates/" + id + ".png"));
        json.addProperty("output", storage.url("idphoto/templates/" + id + "-output.png"));
        json.addProperty("phase", TaskRoutes.PHASE_DONE);
        json.addProperty("group", group);
        return json;
    }
}
