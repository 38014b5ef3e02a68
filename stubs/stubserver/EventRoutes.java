/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the launcher's events list
 * (events) and the per-event counters (eventCount for clicks, eventShowCount for impressions).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class EventRoutes {
    private final Store store;

    EventRoutes(Store store) {
        this.store = store;
    }

    /**
     * events: body {type, img_heigh} (LauncherParams). Answers the app's LauncherResponse {list}
     * with every event a test added (empty at start); viewcount is the event's eventShowCount tally.
     */
    Reply launcherEvents(Request request) {
        JsonArray list = new JsonArray();
        int sort = 0;
        for (Store.LauncherEvent event : store.launcherEvents()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", event.id);
            item.addProperty("title", event.title);
            item.addProperty("img_url", event.imgUrl);
            item.addProperty("showtime", event.showtime);
            item.addProperty("redirect", event.redirect);
            item.addProperty("redirect_url", event.redirectUrl);
            item.addProperty("sort", sort++);
            item.addProperty("state", 1);
            item.addProperty("status", 1);
            item.addProperty("need_login", "0");
            item.addProperty("viewcount", store.shows(event.id));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok("success", data);
    }

    /** eventCount: body {event_id} (UploadEventParams). Counts a click. */
    Reply countClick(Request request) {
        String eventId = request.str("event_id");
        if (eventId == null) {
            return Reply.error("event_id is missing");
        }
        store.countClick(eventId);
        return Reply.ok("Counted");
    }

    /** eventShowCount: body {event_id} (UploadEventParams). Counts an impression. */
    Reply countShow(Request request) {
        String eventId = request.str("event_id");
        if (eventId == null) {
            return Reply.error("event_id is missing");
        }
        store.countShow(eventId);
        return Reply.ok("Counted");
    }
}
