/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the user's task history,
 * read from the restore tasks (TaskRoutes). The list by pages (v2/taskList), a task's full result
 * (v2/getTaskFull), running a task again (v2/retryTask), deleting one (deleteTask) or all of them
 * (v2/cleanUserData), and the few latest for the me tab's strip (v2/me's task_list).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HistoryRoutes {
    static final int PAGE_SIZE = 20;
    /** Tasks are kept this many days; the list warns of those with few days left. */
    private static final int KEEP_DAYS = 30;
    private static final int WARN_DAYS = 3;
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private final TaskRoutes tasks;

    HistoryRoutes(TaskRoutes tasks) {
        this.tasks = tasks;
    }

    /** The user's tasks, newest first. */
    private List<TaskRoutes.Task> newestFirst(Store.User user) {
        List<TaskRoutes.Task> own = tasks.tasksOf(user.id);
        Collections.reverse(own);
        return own;
    }

    /** v2/taskList: body {page} (HistoryParams), from 1. Answers the app's HistoryDataResult. */
    Reply taskList(Request request, Store.User user) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.str("page")));
        } catch (NumberFormatException e) {
            return Reply.error("Not a page number: " + request.str("page"));
        }
        List<TaskRoutes.Task> own = newestFirst(user);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(own.size(), page * PAGE_SIZE); i++) {
            list.add(item(own.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("expires_day", WARN_DAYS);
        data.addProperty("expires_content", "Photos are kept for " + KEEP_DAYS + " days; save the ones you want to keep");
        data.add("list", list);
        return Reply.ok("success", data);
    }

    /** The latest tasks of the user, for v2/me's task_list. */
    JsonArray latest(Store.User user, int n) {
        JsonArray list = new JsonArray();
        List<TaskRoutes.Task> own = newestFirst(user);
        for (int i = 0; i < Math.min(n, own.size()); i++) {
            list.add(item(own.get(i)));
        }
        return list;
    }

    /** One entry of the list (HistoryDataResult.ItemData). */
    private JsonObject item(TaskRoutes.Task task) {
        JsonObject json = tasks.fruitJson(task);
        json.addProperty("task_type", task.type);
        json.addProperty("user_id", task.userId);
        json.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(task.created)));
        json.addProperty("expire_day", KEEP_DAYS - (int) ((System.currentTimeMillis() - task.created) / DAY_MS));
        json.addProperty("sync_num", 0);
        return json;
    }

    /**
     * v2/getTaskFull: body {taskid} (FruitReqParam). The task as the result page takes it, with the
     * task action it was made by (index_item).
     */
    Reply full(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        JsonObject json = tasks.fruitJson(task);
        json.add("index_item", TaskRoutes.actionOf(task.type));
        return Reply.ok("success", json);
    }

    /** v2/retryTask: body {taskid} (RetryTaskParams). Runs the task again from the queue. */
    Reply retry(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        synchronized (tasks) {
            task.polls = 0;
        }
        return Reply.ok("The task was started again", tasks.fruitJson(task));
    }

    /** deleteTask: body {taskid} (VideoEnhancedTaskParams). */
    Reply delete(Request request, Store.User user) {
        TaskRoutes.Task task = tasks.ownTask(request.str("taskid"), user);
        if (task == null) {
            return Reply.error("Task not found");
        }
        tasks.remove(task);
        return Reply.ok("Deleted");
    }

    /** v2/cleanUserData: deletes all the user's tasks. */
    Reply clean(Request request, Store.User user) {
        for (TaskRoutes.Task task : new ArrayList<>(tasks.tasksOf(user.id))) {
            tasks.remove(task);
        }
        return Reply.ok("Your data was removed");
    }
}
