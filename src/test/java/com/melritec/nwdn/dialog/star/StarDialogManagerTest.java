package com.melritec.nwdn.dialog.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The rating prompt that the result pages ask for after a save. */
@RunWith(RobolectricTestRunner.class)
public class StarDialogManagerTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13812345678");
        // an app store is installed
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="));
        market.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        // Any package name serves; the intent only has to resolve.
        store.activityInfo.packageName = "store.example";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void theThirdDistinctSaveOfTheDayAsksForARatingAndALowOneOpensFeedback() {
        // Any AppCompatActivity page can host the prompt.
        AppCompatActivity page = ApiTestSupport.openRoute("/setting");
        StarDialogManager stars = StarDialogManager.getInstance();
        assertFalse(stars.showStarDialogAfterSaveSuccess(page, "task-1"));
        // A repeated id does not count: after task-1 twice and task-2 the count is 2, so task-3
        // makes 3 and returns true.
        assertFalse("the same task counts once", stars.showStarDialogAfterSaveSuccess(page, "task-1"));
        assertFalse(stars.showStarDialogAfterSaveSuccess(page, "task-2"));
        assertTrue(stars.showStarDialogAfterSaveSuccess(page, "task-3"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        ((ViewGroup) prompt.findViewById(R.id.llStartContainer)).getChildAt(1).performClick(); // two stars
        // With two stars chosen, the first button opens the paid feedback page.
        prompt.findViewById(R.id.tvBtn1).performClick();
        Intent feedback = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.pages.home.me.feedback.FeedBackPayActivity", feedback.getComponent().getClassName());
        // The chosen rating is kept and returned as a string.
        assertEquals("2", stars.getStartNum());
        // Once answered, even a new distinct save gets false.
        assertFalse("answered: not asked again", stars.showStarDialogAfterSaveSuccess(page, "task-4"));
    }
}
