package com.vellalio.base.MVVM.application;

import android.app.Application;

import com.vellalio.base.utils.Logger;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        // ResourceUtils is initialized first so code run after super.onCreate() in subclasses can
        // use it.
        super.onCreate();
        ResourceUtils.init(this);
        Logger.setEnabled(isLogEnabled());
    }

    /**
     * Logging is off unless a subclass overrides this. The override runs during super.onCreate(),
     * before any subclass fields set later in onCreate.
     */
    public boolean isLogEnabled() {
        return false;
    }
}
