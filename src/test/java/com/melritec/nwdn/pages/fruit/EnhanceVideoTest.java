/*
 * Tests the video enhance page opened on a finished "video_pre" task of an 8-second video.
 * preEnhancedIntent sets the Pro card balance on the stub server and waits until the app sees it.
 * It then uploads a sample frame, registers the task, fetches it through the app's network layer
 * and routes to /video/enhance/pre/page with it. It returns the started intent, so a test can open
 * it directly or through an ActivityController. Commits are checked on the server by the remaining
 * Pro cards and the ids of "video" tasks.
 */
package com.melritec.nwdn.pages.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.purchase.WxPurchaseProActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Enhancing a video from its pre-enhanced frames (/video/enhance/pre/page). */
@RunWith(RobolectricTestRunner.class)
public class EnhanceVideoTest {
    private static final String PHONE = "13800000032";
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

    /** The user's finished pre-enhance of an 8-second video, opened as the uploads list opens it. */
    private EnhanceVideoActivity openPreEnhanced(int proCards) throws Exception {
        return ApiTestSupport.open(preEnhancedIntent(proCards));
    }

    /** The intent the uploads list starts for the user's finished pre-enhance of an 8-second video. */
    private Intent preEnhancedIntent(int proCards) throws Exception {
        server.setCredits(PHONE, 0, proCards);
        // The refresh is awaited until the app's balance equals the server's, so the page opens
        // with the count just set.
        AccountManager.getInstance().updateUserInfoFromServer();
        assertTrue(Screens.idleUntil(() -> AccountManager.getInstance().getBalance() == proCards, 5_000));
        String frame = ApiTestSupport.upload(Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png")));
        // The task belongs to the signed-in user, holds the uploaded frame and lasts 8 seconds.
        String id = server.addVideoTask(AccountManager.getInstance().getUserID(), "video_pre", frame, 8);
        AtomicReference<FruitVideoTaskResponse> task = new AtomicReference<>();
        AppNetworkManager.getInstance("test").lookFullVideoTask(id, new ResponseCallback<FruitVideoTaskResponse>() {
            @Override
            public void onSuccess(int code, String msg, FruitVideoTaskResponse data) {
                task.set(data);
            }
        });
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/video/enhance/pre/page")
                .putExtra("fruit_task", ApiTestSupport.await(task))
                .start();
        return ApiTestSupport.nextStarted();
    }

    @Test
    public void aPartInThePickedStyleBecomesAVideoTaskForItsProCards() throws Exception {
        EnhanceVideoActivity page = openPreEnhanced(10);
        TextView title = page.findViewById(R.id.header_title);
        assertEquals("Clear(1/4)", title.getText().toString());
        RecyclerView styles = page.findViewById(R.id.fruit_custom_task_bottom_tab);
        // Two styles are listed; picking the second changes the title from Clear to Vivid.
        assertTrue(Screens.idleUntil(() -> styles.getChildCount() == 2, 5_000));
        styles.getChildAt(1).performClick();
        assertEquals("Vivid(1/4)", title.getText().toString());

        page.findViewById(R.id.commit).performClick();
        Dialog commit = ShadowDialog.getLatestDialog();
        // Choosing a part, seconds 2 to 6, prices the task at 4 Pro cards, one per second.
        commit.findViewById(R.id.partContainer).performClick();
        ((EditText) commit.findViewById(R.id.etStart)).setText("2");
        ((EditText) commit.findViewById(R.id.etEnd)).setText("6");
        TextView ok = commit.findViewById(R.id.tvOk);
        assertEquals("Enhance for 4 Pro cards", ok.getText().toString());
        ok.performClick();

        // 10 cards minus 4 leaves 6 once the task is created.
        assertTrue(Screens.idleUntil(() -> server.proCards(PHONE) == 6, 5_000));
        assertEquals(1, server.videoTaskIds(AccountManager.getInstance().getUserID(), "video").size());
        // the server has the task before its answer reaches the page, which then says so
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != commit && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the done dialog closes the page.
        done.findViewById(R.id.tvOk).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void afterThePageIsRecreatedItsCommitStillCreatesTheVideoTask() throws Exception {
        ActivityController<EnhanceVideoActivity> controller =
                Robolectric.buildActivity(EnhanceVideoActivity.class, preEnhancedIntent(10)).setup();
        try {
            // as on a rotation: the page is made again and its style list comes back on its own
            controller.recreate();
            EnhanceVideoActivity page = controller.get();
            page.findViewById(R.id.commit).performClick();
            // With no part chosen the whole 8-second video is enhanced: 10 cards minus 8 leaves 2.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

            assertTrue(Screens.idleUntil(() -> server.proCards(PHONE) == 2, 5_000));
            assertEquals(1, server.videoTaskIds(AccountManager.getInstance().getUserID(), "video").size());
        } finally {
            controller.close();
        }
    }

    @Test
    public void withoutProCardsTheCommitOffersToBuySomeAndCreatesNothing() throws Exception {
        EnhanceVideoActivity page = openPreEnhanced(0);
        page.findViewById(R.id.commit).performClick();
        // Confirming with 0 cards opens a second dialog offering a purchase; tv_btn_1 takes it to
        // the purchase page, and no video task is created.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick();
        assertEquals(WxPurchaseProActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(server.videoTaskIds(AccountManager.getInstance().getUserID(), "video").isEmpty());
    }
}
