/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): "once more"
 * (v2/onceMoreList), the actions a user may run again on a picture (OnceMoreResponse).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class OnceMoreRoutes {
    /** Actions: task type, name, icon background colour. */
    private static final String[][] ACTIONS = {
            {"photo", "Photo restore", "#FF4D7E"},
            {"colour", "Colourise", "#F5C77E"},
            {"pro", "Pro restore", "#97A4FF"},
            {"idPhoto", "ID photo", "#4DC3AC"},
    };

    /** v2/onceMoreList: body {is_continue} (OnceMoreReq). */
    Reply list(Request request) {
        JsonArray list = new JsonArray();
        for (String[] action : ACTIONS) {
            JsonObject json = new JsonObject();
            json.addProperty("id", action[0]);
            json.addProperty("index_id", action[0]);
            json.addProperty("name", action[1]);
            json.addProperty("task_type", action[0]);
            json.addProperty("icon", "");
            json.addProperty("leadImageBgColor", action[2]);
            json.addProperty("is_continue", 1);
            json.add("params", new JsonObject());
            list.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }
}
