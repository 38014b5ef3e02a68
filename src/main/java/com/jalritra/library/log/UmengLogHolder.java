/*
 * Umeng-backed IStatistics. init configures the SDK at most once per instance. Activity resume and
 * pause report page start and end under the context's class name. Events go out through
 * MobclickAgent.onEventObject. The Context-free logEvent uses the AppContext instance.
 */
package com.jalritra.library.log;

import android.content.Context;

import com.vellalio.base.MVVM.application.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengLogHolder implements IStatistics {
    private static final String TAG = "UmengLogHolder";
    /**
     * This flag makes repeated init calls no-ops once the first one completes.
     */
    private boolean mHadInit = false;

    /**
     * The constructor is package-private, so only code in this package, such as StatisticsManager,
     * can create the holder.
     */
    UmengLogHolder() {

    }


    @Override
    public void init(Context context) {
        if (mHadInit) {
            return;
        }
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // SDK logging follows the app's debug-mode flag.
        UMConfigure.setLogEnabled(AppContext.getInstance().isDebugMode());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        mHadInit = true;
    }

    @Override
    public void onResumeActivity(Context context) {
        // The page name is the fully qualified class name of the passed context. An Activity
        // context gives one page name per activity class.
        MobclickAgent.onPageStart(context.getClass().getName());
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPauseActivity(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    @Override
    public void onProfileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> attr) {
        logEvent(AppContext.getInstance(), eventId, attr);
    }

    @Override
    public void logEvent(Context context, String eventId, Map<String, Object> attr) {
        // A null map is replaced by a new map. Any empty map, including one the caller passed in,
        // gets an "empty"→"empty" entry, so every event is sent with at least one attribute.
        if (attr == null) {
            attr = new HashMap<>();
        }
        if (attr.isEmpty()) {
            attr.put("empty", "empty");
        }
        MobclickAgent.onEventObject(context, eventId, attr);
    }
}
