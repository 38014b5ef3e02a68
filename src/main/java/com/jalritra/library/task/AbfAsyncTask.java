/*
 * Wraps AsyncTask so subclasses supply doTaskInBackground plus optional finish and cancel hooks. A
 * tagged task registers with TasksManager when it is constructed and unregisters right after
 * whichever hook runs, so cancelling by tag through the manager reaches only tasks still in
 * flight.
 */
package com.jalritra.library.task;

import android.os.AsyncTask;

public abstract class AbfAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private String mAsyncTag = null;

    /**
     * A null tag leaves the task unregistered, so TasksManager.cancelTask can never find or cancel
     * it.
     */
    public AbfAsyncTask(String tag) {
        super();
        if (tag != null) {
            this.mAsyncTag = tag;
            TasksManager.getInst().addTask(this);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        return doTaskInBackground(params);
    }

    /**
     * A null id never matches, which keeps cancelTask(null) from hitting untagged tasks.
     */
    boolean isIdMatch(String id) {
        if (id == null) return false;
        if (id.equals(this.mAsyncTag)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        super.onPostExecute(result);
        onTaskFinished(result);
        TasksManager.getInst().removeTask(this);

    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        onTaskCancelled();
        TasksManager.getInst().removeTask(this);
    }

    protected void onTaskFinished(Result result) {
    }

    protected void onTaskCancelled() {
    }

    protected abstract Result doTaskInBackground(Params... params);

}
