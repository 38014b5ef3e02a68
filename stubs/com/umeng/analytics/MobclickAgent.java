/*
 * Stand-in for the Umeng analytics agent (a closed analytics service). Nothing leaves the device:
 * page views, the signed-in profile and events are kept in memory, in the order they come.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    /** Each entry: the event id, then its attributes. */
    public static final List<Object[]> EVENTS = Collections.synchronizedList(new ArrayList<>());
    /** The pages started and not yet ended. */
    public static final List<String> OPEN_PAGES = Collections.synchronizedList(new ArrayList<>());
    public static volatile String sProfile;
    public static volatile PageMode sPageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void onPageStart(String page) {
        OPEN_PAGES.add(page);
    }

    public static void onPageEnd(String page) {
        OPEN_PAGES.remove(page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String provider, String uid) {
        sProfile = provider + ":" + uid;
    }

    public static void onProfileSignOff() {
        sProfile = null;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attr) {
        EVENTS.add(new Object[]{eventId, attr == null ? new HashMap<String, Object>() : new HashMap<>(attr)});
    }
}
