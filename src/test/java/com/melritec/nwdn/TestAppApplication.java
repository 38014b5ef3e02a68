package com.melritec.nwdn;

import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.test.TestManager;
import com.vellalio.base.MVVM.application.AppContext;

/**
 * The app as the tests and StartApp run it (robolectric.properties names it): before AppApplication
 * starts, the base-URL setting points at the API stand-in (ApiTestSupport.baseUrl()), as a setting
 * stored on a device is in place at the next start.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        // what the setting needs, which AppApplication.onCreate opens again itself
        AppContext.bindAppContext(this);
        SPUtils.initialize(this);
        TestManager.getInstance().setBaseUrl(ApiTestSupport.baseUrl());
        super.onCreate();
    }
}
