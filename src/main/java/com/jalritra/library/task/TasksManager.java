/*
 * Keeps one process-wide list of tagged AbfAsyncTask objects, which the tasks add themselves to
 * and remove themselves from. Callers can cancel every task sharing a tag, or launch a pair of
 * Runnables as a tagged background task.
 */
package com.jalritra.library.task;

import java.util.ArrayList;
import java.util.List;

public class TasksManager {
    private List<AbfAsyncTask<?, ?, ?>> tasks = new ArrayList<>();


    private TasksManager() {
    }

    public static TasksManager getInst() {
        return InstanceHolder.manager;
    }

    /**
     * Every task whose tag matches gets cancel(true); removal from the list happens later, in that
     * task's onCancelled, not during this loop.
     */
    public void cancelTask(String tag) {

        for (int i = 0; i < tasks.size(); i++) {
            AbfAsyncTask<?, ?, ?> task = tasks.get(i);
            if (task != null) {
                if (task.isIdMatch(tag)) {
                    task.cancel(true);
                }
            }
        }
    }

    void addTask(AbfAsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    boolean removeTask(AbfAsyncTask<?, ?, ?> task) {
        return tasks.remove(task);
    }


    /**
     * Runs run on the parallel thread pool, then res after completion; res is skipped on
     * cancellation because only onTaskFinished calls it.
     */
    public void runTask(String taskId, Runnable run, Runnable res) {
        new AbfAsyncTask<Void, Void, Void>(taskId) {
            @Override
            protected Void doTaskInBackground(Void... voids) {
                if (run != null) {
                    run.run();
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Void aVoid) {
                if (res != null) {
                    res.run();
                }
            }
        }.executeOnExecutor(AbfAsyncTask.THREAD_POOL_EXECUTOR);
    }


    private static class InstanceHolder {
        private static TasksManager manager = new TasksManager();

    }
}
