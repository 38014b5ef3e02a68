/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the AI face change
 * (v2/face/...). Template faces are a fixed set; each user keeps their own uploaded faces. A face
 * change is a task in TaskRoutes' task list of the user (type "face"), polled like the others, and
 * spends one of the user's face changes (balance_face); with none left the answer carries the
 * code the app turns into its subscribe prompt. The face change itself is a plain stand-in: the
 * result is the photo face.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FaceRoutes {
    /** FaceTemplateResponse's groups: a name, then the ids of its faces. */
    private static final String[][] TEMPLATE_GROUPS = {
            {"Popular", "t1", "t2", "t3", "t4"},
            {"Classic", "t5", "t6", "t7", "t8"},
    };

    /** One face of the user (FaceTemplateResponse.FaceItem). */
    static final class Face {
        final String id;
        final String url;
        final long created = System.currentTimeMillis();

        Face(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    private final Store store;
    private final StorageRoutes storage;
    private final TaskRoutes tasks;
    private final Map<String, List<Face>> userFaces = new HashMap<>();   // user id -> newest first
    private int nextFaceId = 1;

    FaceRoutes(Store store, StorageRoutes storage, TaskRoutes tasks) {
        this.store = store;
        this.storage = storage;
        this.tasks = tasks;
    }

    /** v2/face/getFaceDemo: examples of the change (FaceChangeResult.FaceDemoModel). */
    Reply demos(Request request) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject demo = new JsonObject();
            demo.addProperty("id", String.valueOf(i));
            demo.addProperty("input_url", templateUrl("t" + i));
            demo.addProperty("template_url", templateUrl("t" + (i + 4)));
            demo.addProperty("output_url", templateUrl("t" + i));
            demo.addProperty("create_time", "");
            list.add(demo);
        }
        return Reply.ok("success", list);
    }

    /** v2/face/getTemplateFace: the template faces by group, and the user's own faces. */
    Reply templates(Request request, Store.User user) {
        JsonArray groups = new JsonArray();
        for (String[] group : TEMPLATE_GROUPS) {
            JsonArray faces = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                JsonObject face = faceJson(group[i], templateUrl(group[i]), "template");
                face.addProperty("group_name", group[0]);
                faces.add(face);
            }
            JsonObject json = new JsonObject();
            json.addProperty("name", group[0]);
            json.add("list", faces);
            groups.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("template_face", groups);
        data.add("user_face", userFacesJson(user));
        return Reply.ok("success", data);
    }

    /** v2/face/userFaceHistory: the user's faces, newest first. */
    Reply history(Request request, Store.User user) {
        JsonObject data = new JsonObject();
        data.add("list", userFacesJson(user));
        return Reply.ok("success", data);
    }

    /** v2/face/createTemplateFace: body {url}, a picture the user uploaded, kept as their face. */
    Reply addFace(Request request, Store.User user) {
        String url = request.str("url");
        if (tasks.ownFile(url, user) == null) {
            return Reply.error("The picture was not uploaded; please try again");
        }
        synchronized (this) {
            faces(user).add(0, new Face("u" + nextFaceId++, url));
        }
        return Reply.ok("success");
    }

    /** v2/face/faceImgDel: body {id}, one of the user's faces. */
    Reply deleteFace(Request request, Store.User user) {
        String id = request.str("id");
        synchronized (this) {
            if (faces(user).removeIf(face -> face.id.equals(id))) {
                return Reply.ok("Deleted");
            }
        }
        return Reply.error("Face not found");
    }

    /**
     * v2/face/createTask: body {input_url, template_url} (FaceTaskReqParam): each a template face
     * or a face of the user. Spends one face change; answers the app's TaskCreatedRsp.
     */
    Reply createTask(Request request, Store.User user) {
        String input = request.str("input_url");
        String template = request.str("template_url");
        if (!known(input, user) || !known(template, user)) {
            return Reply.error("Please pick a photo face and a template face");
        }
        if (!store.spendFaceBean(user)) {
            return Reply.envelope(200, TaskRoutes.CODE_SUBSCRIBE,
                    "Today's face changes are used up; subscribe to change more faces", null);
        }
        TaskRoutes.Task task = tasks.add(user, "face", input, template, "chance", null, 0);
        JsonObject data = new JsonObject();
        data.addProperty("taskid", task.id);
        data.addProperty("type", task.type);
        data.addProperty("queue", "default");
        data.addProperty("pay_type", task.payType);
        data.addProperty("balance_face", store.faceBeans(user));
        return Reply.ok("success", data);
    }

    /** v2/face/getTask: body {taskid} (the created TaskCreatedRsp). Each poll moves the task on. */
    Reply getTask(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null || !"face".equals(task.type)) {
            return Reply.error("Task not found");
        }
        synchronized (tasks) {
            task.polls++;
        }
        JsonObject data = tasks.fruitJson(task);
        data.addProperty("template_url", task.template);
        return Reply.ok("success", data);
    }

    /** v2/face/taskSuccess: body {taskid, pay_type, finish} (FaceTaskSuccessReq). */
    Reply taskSuccess(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        synchronized (tasks) {
            task.reported = true;
        }
        return Reply.ok("success");
    }

    // --- for tests ---

    synchronized List<String> faceUrls(String userId) {
        List<String> urls = new ArrayList<>();
        for (Face face : userFaces.getOrDefault(userId, new ArrayList<>())) {
            urls.add(face.url);
        }
        return urls;
    }

    // --- helpers ---

    private String templateUrl(String id) {
        return storage.url("faces/" + id + ".png");
    }

    private synchronized List<Face> faces(Store.User user) {
        return userFaces.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private synchronized boolean known(String url, Store.User user) {
        if (url == null) {
            return false;
        }
        for (String[] group : TEMPLATE_GROUPS) {
            for (int i = 1; i < group.length; i++) {
                if (url.equals(templateUrl(group[i]))) {
                    return true;
                }
            }
        }
        for (Face face : faces(user)) {
            if (face.url.equals(url)) {
                return true;
            }
        }
        return false;
    }

    private synchronized JsonArray userFacesJson(Store.User user) {
        JsonArray list = new JsonArray();
        for (Face face : faces(user)) {
            JsonObject json = faceJson(face.id, face.url, "user");
            json.addProperty("user_id", user.id);
            json.addProperty("create_time", String.valueOf(face.created / 1000));
            list.add(json);
        }
        return list;
    }

    private static JsonObject faceJson(String id, String url, String type) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("url", url);
        json.addProperty("title", id);
        json.addProperty("type", type);
        return json;
    }
}
