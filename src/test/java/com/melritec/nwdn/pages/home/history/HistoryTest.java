/*
 * Checks the task history page for a user signed in by SMS against the stub server. Each test
 * creates tasks through ApiTestSupport.createTask, opens the page by its route, and waits until
 * the list holds the expected rows. There is one day header plus one row per task, so two tasks
 * give three rows. Row indices follow newest-first order: child 1 is the newer task and child 2
 * the older. Deletion is checked against the server's per-phone task picture counts, and opening a
 * result against the recorded /fruits/page requests.
 */
package com.melritec.nwdn.pages.home.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The task history (/history/page) of a signed-in user with tasks on the server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The phone used to sign in during setUp; server lookups such as taskPictureCounts are keyed
     * by it.
     */
    private static final String PHONE = "13812345678";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        // Consent and sign-in happen before each test, so every route opens as a signed-in user.
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Opens the history and waits for its rows: a day's header, then the tasks, newest first. */
    private static RecyclerView openHistory(int rows) {
        HistoryActivity history = ApiTestSupport.openRoute("/history/page");
        RecyclerView list = history.findViewById(R.id.rv_history);
        // If the 5 s limit passes, the message reports the row count the list reached.
        assertTrue("rows: " + list.getChildCount(), Screens.idleUntil(() -> list.getChildCount() == rows, 5_000));
        return list;
    }

    @Test
    public void theHistoryListsTheUsersTasksAndDeletingOneRemovesItOnTheServer() throws Exception {
        ApiTestSupport.createTask("photo", false);
        ApiTestSupport.createTask("photo", false);
        // Two tasks plus one day header.
        RecyclerView list = openHistory(3);

        list.getChildAt(2).findViewById(R.id.cvAction).performLongClick(); // the older task
        // The long press opens this dialog; its delete button asks the server to remove the task.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();

        // The server must drop from two task entries to one before the list is checked to shrink
        // to a header and one row.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 1, 5_000));
        assertTrue(Screens.idleUntil(() -> list.getChildCount() == 2, 5_000));
    }

    @Test
    public void aDoneTaskOpensItsResultAndAnUnfinishedOneDoesNot() throws Exception {
        ApiTestSupport.createTask("photo", false);
        // Created second, so it is the newer task and sits in child 1.
        String done = ApiTestSupport.createTask("photo", true);
        // Requests routed to /fruits/page are collected in this list, which shows whether a row
        // opened a result.
        List<UriRequest> opened = ApiTestSupport.recordRoute("/fruits/page");
        RecyclerView list = openHistory(3);

        list.getChildAt(2).findViewById(R.id.cvAction).performClick(); // the unfinished one
        // A fixed half-second wait gives the unfinished row time to route, if it were going to,
        // before the list is checked empty.
        Screens.idleUntil(() -> false, 500);
        assertTrue(opened.isEmpty());

        list.getChildAt(1).findViewById(R.id.cvAction).performClick();
        assertTrue(Screens.idleUntil(() -> !opened.isEmpty(), 5_000));
        Bundle extras = opened.get(0).getExtras();
        // The routed request carries the done task under fruit_task, matched by its taskid, with
        // fromHistory set.
        assertEquals(done, ((FruitTaskResponse) extras.getSerializable("fruit_task")).taskid);
        assertTrue(extras.getBoolean("fromHistory"));
    }
}
