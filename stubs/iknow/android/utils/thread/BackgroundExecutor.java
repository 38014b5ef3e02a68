/*
 * Stand-in for BackgroundExecutor of the "iknow" Android utils library (not served): runs tasks on
 * background threads, after their delay, one at a time among tasks of the same serial key, and
 * cancels the tasks of an id.
 */
package iknow.android.utils.thread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "background-executor");
        thread.setDaemon(true);
        return thread;
    });
    /** Tasks not finished yet, in the order they were given. */
    private static final List<Task> TASKS = new ArrayList<>();
    /** Serial key -> whether a task of it is running. */
    private static final Map<String, Boolean> RUNNING = new HashMap<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Task task) {
        TASKS.add(task);
        if (task.serial == null || !Boolean.TRUE.equals(RUNNING.get(task.serial))) {
            start(task);
        }
    }

    private static void start(Task task) {
        if (task.serial != null) {
            RUNNING.put(task.serial, true);
        }
        task.future = EXECUTOR.schedule(task::run, Math.max(0L, task.delay), TimeUnit.MILLISECONDS);
    }

    /** Cancels the tasks of the id; a running one is interrupted when mayInterruptIfRunning. */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (Task task : new ArrayList<>(TASKS)) {
            if (id == null ? task.id == null : id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                finished(task);
            }
        }
    }

    private static synchronized void finished(Task task) {
        if (!TASKS.remove(task)) {
            return;
        }
        if (task.serial != null && task.future != null) {
            RUNNING.put(task.serial, false);
            for (Task next : TASKS) {
                if (task.serial.equals(next.serial) && next.future == null) {
                    start(next);
                    break;
                }
            }
        }
    }

    public abstract static class Task implements Runnable {
        private final String id;
        private final long delay;
        private final String serial;
        private Future<?> future;

        /** serial: tasks with the same non-empty key run one after another. */
        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial == null || serial.isEmpty() ? null : serial;
        }

        @Override
        public void run() {
            try {
                execute();
            } finally {
                finished(this);
            }
        }

        public abstract void execute();
    }
}
