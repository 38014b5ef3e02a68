/*
 * Walks a fresh install from the launcher to home, then checks every home tab. The test agrees in
 * the consent dialog, skips the guide the launcher starts, and opens the home activity that
 * follows. At each step the intent from ApiTestSupport.nextStarted is passed to
 * ApiTestSupport.open. A stub ApiServer runs for each test and is stopped after all open
 * activities are closed. The expected tab count depends on ConfigManager's home tab config. For
 * each tab, the test checks the pager's current item and the adapter's fragment at that position.
 */
package com.melritec.nwdn.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.config.ConfigManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.HomeTabResponse;
import com.melritec.nwdn.pages.launcher.AppLauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Home as a new user reaches it: launcher, agree, guide, home; then each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    @Test
    public void aNewUserReachesHomeAndEachTabShowsItsPage() {
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppLauncherActivity.class));
        // Presses the first button of the consent dialog the launcher shows; the guide that
        // follows is opened next and skipped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();
        ApiTestSupport.open(ApiTestSupport.nextStarted()).findViewById(R.id.tvSkip).performClick();
        MainActivity home = ApiTestSupport.open(ApiTestSupport.nextStarted());

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.cvpMain);
        // the server's tabs, or four of the app's own when the config has not come
        HomeTabResponse config = ConfigManager.getInstance().getHomeTabConfig();
        // A config with three tab items expects three tabs; a null config expects the fixed 4.
        assertEquals(config == null ? 4 : config.tabItemInfoList.size(), tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).view.performClick();
            // The condition never holds, so this call only lets about 200 ms of posted work run
            // before the pager is read.
            Screens.idleUntil(() -> false, 200);
            assertEquals(i, pager.getCurrentItem());
            // The assert below passes only if getItem returns the fragment the pager attached at
            // this index, resumed and on screen, not a new instance.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue("tab " + i, page.isResumed() && page.getView().isShown());
        }
    }
}
