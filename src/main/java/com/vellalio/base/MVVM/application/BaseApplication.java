/*
 * Base Application that binds itself as the shared app context at startup and turns log debug mode
 * on only when isLogEnabled returns true. It returns false unless a subclass overrides it.
 */
package com.vellalio.base.MVVM.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.vellalio.base.utils.LogUtils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding happens before any other startup work, so later code can use AppContext.
        AppContext.bindAppContext(this);
        LogUtils.setDebugMode(isLogEnabled());
    }

    public boolean isLogEnabled() {
        return false;
    }

    /**
     * A debuggable build (android:debuggable in the manifest) is the debug mode.
     */
    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
