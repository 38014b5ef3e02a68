/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the album's path,
 * v2/getBatchTypes, the task types a batch of pictures can run (the batch album's type picker).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AlbumRoutes {
    /** taskType, name, taskNum, proNum: proNum pro cards for every taskNum pictures. */
    private static final Object[][] BATCH_TYPES = {
            {"photo", "Photo restore", 1, 0},
            {"pro", "Pro restore", 1, 1},
    };

    /** v2/getBatchTypes: the app's BatchTypeListResponse, {list: [BatchTaskItem]}. */
    Reply batchTypes(Request request) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < BATCH_TYPES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("taskType", (String) BATCH_TYPES[i][0]);
            type.addProperty("name", (String) BATCH_TYPES[i][1]);
            type.addProperty("indexId", String.valueOf(i + 1));
            type.addProperty("taskNum", (Integer) BATCH_TYPES[i][2]);
            type.addProperty("proNum", (Integer) BATCH_TYPES[i][3]);
            list.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }
}
