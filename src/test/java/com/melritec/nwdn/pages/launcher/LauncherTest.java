package com.melritec.nwdn.pages.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The launcher: consent on the first start, then the guide; later starts show the cached image or go home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppLauncherActivity launch() {
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        Screens.idleUntil(() -> false, 300);
        return launcher;
    }

    private Intent nextStarted(AppLauncherActivity launcher) {
        Intent[] next = new Intent[1];
        Screens.idleUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null, 5_000);
        assertNotNull("the launcher opened no screen", next[0]);
        return next[0];
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingOpensTheGuide() {
        AppLauncherActivity launcher = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tvBtn1).performClick();

        Intent next = nextStarted(launcher);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AgreementManager.getInstance().isAgreed());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        AppLauncherActivity launcher = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            consent.findViewById(R.id.tvBtn2).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(launcher.isFinishing());
    }

    /** A start after the first: consent given and the app launched before. */
    private void launchedBefore() {
        ApiTestSupport.agree();
        AccountManager.getInstance().setLaunchedBefore();
    }

    @Test
    public void laterStartShowsTheCachedLauncherImageAndItsSkipButton() {
        launchedBefore();
        server.addLauncherEvent("Spring sale", "https://img.example/launch.png", 3, "native", "/home/page");
        // the first later start fetches the launcher events and caches them for the next start
        launch();
        Screens.idleUntil(() -> false, 1_000);

        AppLauncherActivity launcher = launch();
        View skip = launcher.findViewById(R.id.tvLauncherCountdown);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals("com.melritec.nwdn.pages.home.MainActivity", nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void laterStartWithNothingCachedGoesHome() {
        launchedBefore();
        AppLauncherActivity launcher = launch();
        assertEquals("com.melritec.nwdn.pages.home.MainActivity", nextStarted(launcher).getComponent().getClassName());
    }
}
