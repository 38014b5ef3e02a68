package com.melritec.nwdn;

import android.provider.Settings;

import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.test.TestManager;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Starts the API stand-in for a test and points the app at it, as a fresh install would be. */
public final class ApiTestSupport {
    private ApiTestSupport() {}

    public static ApiServer startServer() {
        // every device has an id, which each request sends; the Robolectric host has none by default
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SPUtils.getInstance().clearAll();
        ApiServer server = ApiServer.start(0);
        TestManager.getInstance().setBaseUrl(server.baseUrl());
        return server;
    }

    /** Waits, running the main looper, until the reference is set (a callback answered). */
    public static <T> T await(AtomicReference<T> ref) {
        if (!Screens.idleUntil(() -> ref.get() != null, 10_000)) {
            throw new AssertionError("no answer from the API");
        }
        return ref.get();
    }
}
