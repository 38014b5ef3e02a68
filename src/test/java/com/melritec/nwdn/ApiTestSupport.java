package com.melritec.nwdn;

import android.provider.Settings;

import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.melritec.nwdn.test.TestManager;
import com.vellalio.base.manager.AppManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Starts the API stand-in for a test and points the app at it. Robolectric keeps the app's
 * singletons between tests in one process, so each test starts from a fresh install's state.
 */
public final class ApiTestSupport {
    private ApiTestSupport() {}

    public static ApiServer startServer() {
        // every device has an id, which each request sends; the Robolectric host has none by default
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        freshInstall();
        ApiServer server = ApiServer.start(0);
        TestManager.getInstance().setBaseUrl(server.baseUrl());
        return server;
    }

    /** The state of a new install: nothing stored, no user, no consent, no open screens. */
    public static void freshInstall() {
        SPUtils.getInstance().clearAll();
        AccountManager.getInstance().clearAccount();
        AppManager.getInstance().finishAllActivity();
        setAgreed(false);
    }

    /** Consent given, as the consent dialog's agree button stores it. */
    public static void agree() {
        SPUtils.getInstance().encode("key_show_status202403040", Boolean.TRUE, false);
        setAgreed(true);
    }

    /** AgreementManager reads consent once per process; a new process would read it again. */
    private static void setAgreed(boolean value) {
        try {
            Field agreed = AgreementManager.class.getDeclaredField("agreed");
            agreed.setAccessible(true);
            agreed.setBoolean(AgreementManager.getInstance(), value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, running the main looper, until the reference is set (a callback answered). */
    public static <T> T await(AtomicReference<T> ref) {
        if (!Screens.idleUntil(() -> ref.get() != null, 10_000)) {
            throw new AssertionError("no answer from the API");
        }
        return ref.get();
    }
}
