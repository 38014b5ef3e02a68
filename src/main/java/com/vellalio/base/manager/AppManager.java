/*
 * Process-wide singleton, created lazily by the Holder idiom, that tracks activities in a list
 * ordered oldest first and newest last. Callers add and remove entries. The finish methods take
 * each entry out of the list before finishing it, so the list shrinks even if removeActivity is
 * never called. getCurrentActivity reads the last entry and returns null when the list is empty.
 */
package com.vellalio.base.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity管理类
 */
public class AppManager {
    private List<Activity> mActivities = new LinkedList<>();

    public static AppManager getInstance() {
        return Holder.INSTANCE;
    }

    private AppManager() {

    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            activity.finish();
        }
    }

    public void finishWithoutTop() {
        // Finishes from the oldest end until only the newest entry remains; with one entry or
        // none, nothing happens.
        while (mActivities.size() > 1) {
            Activity act = mActivities.remove(0);
            act.finish();
        }
    }

    /**
     * 结束所有界面
     */
    public void finishAllActivity() {
        Activity act;
        while (mActivities.size() > 0) {
            // Takes entries from the newest end, so screens are finished top-down.
            act = mActivities.remove(mActivities.size() - 1);
            act.finish();
        }
    }

    /**
     * 关闭app
     */
    public void AppExit() {
        try {
            finishAllActivity();
        } catch (Exception ex) {
        }
    }

    public int getActivityCount() {
        return mActivities.size();
    }

    public Activity getCurrentActivity() {
        if (mActivities.size() > 0) {
            return mActivities.get(mActivities.size() - 1);
        }
        return null;
    }


    private static final class Holder {
        private static final AppManager INSTANCE = new AppManager();
    }
}
