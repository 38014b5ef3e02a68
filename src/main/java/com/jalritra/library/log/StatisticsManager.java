/*
 * Singleton that forwards every analytics call to one IStatistics backend, which the constructor
 * fixes to UmengLogHolder. The Context-free logEvent supplies the AppContext instance. Every event
 * logged through the Context version is also written to the debug log as "eventId:attributes".
 */
package com.jalritra.library.log;

import android.content.Context;

import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;

import java.util.Map;

public class StatisticsManager {
    private IStatistics mStatisticHolder;
    private static final String TAG = "StatisticsManager";

    public static StatisticsManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder class delays creating the instance until getInstance first runs. JVM class
     * initialization makes that creation happen only once.
     */
    private static final class Holder {
        private static final StatisticsManager INSTANCE = new StatisticsManager();
    }

    private StatisticsManager() {
        //使用友盟统计
        mStatisticHolder = new UmengLogHolder();
    }

    public void init(Context context) {
        mStatisticHolder.init(context);
    }

    public void onResumeActivity(Context context) {
        mStatisticHolder.onResumeActivity(context);
    }

    public void onPauseActivity(Context context) {
        mStatisticHolder.onPauseActivity(context);
    }

    public void onProfileSignIn(String provider, String uid) {
        mStatisticHolder.onProfileSignIn(provider, uid);
    }

    public void onProfileSignOff() {
        mStatisticHolder.onProfileSignOff();
    }

    public void logEvent(String eventId, Map<String, Object> attr) {
        logEvent(AppContext.getInstance(), eventId, attr);
    }

    public void logEvent(Context context, String eventId, Map<String, Object> attr) {
        mStatisticHolder.logEvent(context, eventId, attr);
        // A null attribute map is logged as an empty string after the event id.
        LogUtils.d(TAG, eventId + ":" + (attr != null ? attr.toString() : ""));
    }
}
