/*
 * Checks the launcher on a first start and on later starts against the stub server. On a first
 * start the consent dialog appears: agreeing records the agreement and starts the guide, while
 * disagreeing exits the process with status 0. launchedBefore sets up the state of a later start.
 * After that, the launcher either shows a cached launcher event with a skip button or starts home.
 * One launch fetches the server's events to fill the cache, so the launch under test is the second
 * one.
 */
package com.melritec.nwdn.pages.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.guide.GuideActivity;
import com.melritec.nwdn.pages.privacy.AgreementManager;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The launcher: consent on the first start, then the guide; later starts show the cached image or go home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Home is named by its class string and compared with the started intent's component.
     */
    private static final String HOME = "com.melritec.nwdn.pages.home.MainActivity";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private AppLauncherActivity launch() {
        return ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppLauncherActivity.class));
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingOpensTheGuide() {
        AppLauncherActivity launcher = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // a fresh install waits for the answer (an earlier test's consent must not reach it)
        assertFalse(launcher.isFinishing());

        // The first button agrees.
        consent.findViewById(R.id.tvBtn1).performClick();

        assertEquals(GuideActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(AgreementManager.getInstance().isAgreed());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        AppLauncherActivity launcher = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The current security manager is saved so the finally block can restore it.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing turns System.exit into an exception the test can catch, so the test JVM
                // keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second button disagrees; it must reach the exit before the fail line runs.
            consent.findViewById(R.id.llBtn2).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored even when an assert fails, so later tests keep the normal exit behavior.
            System.setSecurityManager(previous);
        }
        assertTrue(launcher.isFinishing());
    }

    /** A start after the first: consent given and the app launched before. */
    private void launchedBefore() {
        ApiTestSupport.agree();
        // With this flag and consent already given, the launcher takes the later-start path
        // instead of consent and the guide.
        AccountManager.getInstance().setLaunchedBefore();
    }

    @Test
    public void laterStartShowsTheCachedLauncherImageAndItsSkipButton() {
        launchedBefore();
        server.addLauncherEvent("Spring sale", "https://img.example/launch.png", 3, "native", "/home/page");
        // a later start fetches the launcher events and caches them for the next start
        launch();
        // The first launch gets one second for its fetch; then the activity it started is taken
        // and everything is closed, so the second launch starts fresh.
        Screens.idleUntil(() -> false, 1_000);
        ApiTestSupport.nextStarted();
        ApiTestSupport.closeAll();

        AppLauncherActivity launcher = launch();
        View skip = launcher.findViewById(R.id.tvLauncherCountdown);
        // The cached event makes the countdown view visible.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Skipping starts home.
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterStartWithNothingCachedGoesHome() {
        launchedBefore();
        launch();
        // With nothing cached, the launcher starts home.
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
    }
}
