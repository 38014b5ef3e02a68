/*
 * Holds the app-wide API environment choice and an optional base URL, both persisted through
 * SPUtils. A single lazily created instance starts on apiTest. Only in debug mode does it restore
 * the stored index at construction. setApiMode changes the mode and saves it, so the next debug
 * launch starts in the same mode.
 */
package com.melritec.nwdn.test;

import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.base.MVVM.application.AppContext;

public class TestManager {
    /**
     * The JVM's class initialization creates INSTANCE exactly once, on the first getInstance call.
     */
    private static final class Holder {
        private static final TestManager INSTANCE = new TestManager();
    }

    public static TestManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final String KEY_API_INDEX = "api_index";
    private static final String KEY_API_BASE_URL = "api_base_url";

    private ApiMode mApiMode;

    private TestManager() {
        mApiMode = ApiMode.apiTest;
        // Outside debug mode the stored index is ignored, so the mode stays apiTest unless
        // setApiMode is called.
        if (AppContext.getInstance().isDebugMode()) {
            int index = SPUtils.getInstance().decodeInt(KEY_API_INDEX, false);
            switchMode(index);
        }
    }

    public ApiMode getApiMode() {
        return mApiMode;
    }

    /**
     * The index is persisted even when switchMode ignores it, so an out-of-range value is stored
     * but has no effect on the mode.
     */
    public void setApiMode(int index) {
        switchMode(index);
        SPUtils.getInstance().encode(KEY_API_INDEX, Integer.valueOf(index), false);
    }

    /**
     * Maps 0, 1 and 2 to the enum constants in declaration order; any other index leaves the
     * current mode as it was.
     */
    private void switchMode(int index) {
        switch (index) {
            case 0:
                mApiMode = ApiMode.apiTest;
                break;
            case 1:
                mApiMode = ApiMode.apiPrePro;
                break;
            case 2:
                mApiMode = ApiMode.apiProduce;
                break;
        }
    }

    /**
     * A base URL set for the API, such as a server on this machine; empty when none is set. Read
     * only in debug mode, where it wins over the API mode.
     */
    public String getBaseUrl() {
        return SPUtils.getInstance().decodeString(KEY_API_BASE_URL, false);
    }

    public void setBaseUrl(String baseUrl) {
        // Null is stored as an empty string, so passing null clears the setting.
        SPUtils.getInstance().encode(KEY_API_BASE_URL, baseUrl == null ? "" : baseUrl, false);
    }
}
