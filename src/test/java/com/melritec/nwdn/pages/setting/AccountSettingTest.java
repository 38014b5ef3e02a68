/*
 * Runs the settings route of a signed-in user under Robolectric and checks both the server's
 * records and the app's login state after each action. setUp starts an ApiServer, agrees and logs
 * in with PHONE, in that order, because the SMS login is made against that server. tearDown closes
 * the open screens and then stops the server, so every test starts from its own server and login.
 */
package com.melritec.nwdn.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The settings screen (/setting) of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {
    /**
     * Used both for the SMS login and as the key of the server queries taskPictureCounts and
     * nickname, so the assertions only look at this user's records.
     */
    private static final String PHONE = "13812345678";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void clearingDataDeletesTheUsersTasksOnTheServer() throws Exception {
        // Gives the server at least one task for PHONE, so the empty check below can only pass if
        // clearing actually removed it.
        ApiTestSupport.createTask("photo", true);
        Activity settings = ApiTestSupport.openRoute("/setting");
        settings.findViewById(R.id.clearDataItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick(); // "OK"

        // Polls for up to 5000 ms until the server lists no tasks for PHONE. The next assertion
        // checks that clearing data leaves the user signed in.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).isEmpty(), 5_000));
        assertTrue(AccountManager.getInstance().isLogin());
    }

    @Test
    public void deletingTheAccountDeletesItOnTheServerAndLogsOut() {
        // Loaded before the screen opens, because the deletion dialog's list, counted at 3 rows
        // below, comes from this config.
        ApiTestSupport.appStarted();   // the switch config, with the deletion's notes
        Activity settings = ApiTestSupport.openRoute("/setting");
        settings.findViewById(R.id.deleteAccountItem).performClick();
        assertEquals(3, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_list)).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick(); // the confirm dialog's OK

        // The server drops the account first. Local logout then gets a longer 10000 ms window, and
        // afterwards getUserInfo must be null.
        assertTrue(Screens.idleUntil(() -> server.nickname(PHONE) == null, 5_000));
        assertTrue(Screens.idleUntil(() -> !AccountManager.getInstance().isLogin(), 10_000));
        assertNull(AccountManager.getInstance().getUserInfo());
    }
}
