/*
 * Contract for an analytics backend: setup, activity resume and pause tracking, user sign-in and
 * sign-off, and event logging with attribute maps, with or without a Context.
 */
package com.jalritra.library.log;

import android.content.Context;

import java.util.Map;

public interface IStatistics {

    void init(Context context);

    void onResumeActivity(Context context);

    void onPauseActivity(Context context);

    void onProfileSignIn(String provider, String uid);

    void onProfileSignOff();

    void logEvent(String eventId, Map<String, Object> attr);

    void logEvent(Context context, String eventId, Map<String, Object> attr);

}
