package com.vellalio.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Tracks whether the app is in the foreground: it counts started activities, and notes when the
 * last one stopped.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    private int startedCount;
    private long backgroundSince = -1;

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Milliseconds since the app went to the background, while it is there, for example in an
     * activity's onRestart; -1 while an activity of the app is started.
     */
    public long getBackgroundTime() {
        return backgroundSince == -1 ? -1 : SystemClock.elapsedRealtime() - backgroundSince;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        backgroundSince = -1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
