/*
 * Robolectric tests for the task page, which uploads a picked photo, starts a task and polls it
 * until it is done, then opens the result route. setUp swaps RxJava's computation scheduler for a
 * TestScheduler before anything starts, so the page's 5 s poll only moves when tick() advances
 * that clock; tearDown resets the hooks last. startPhotoTask builds a MediaData for a freshly
 * written sample photo and enters through TaskJumpUtil.goTaskPop; other tests enter through the
 * use-again and template paths. Outcomes are read from recorded route requests and from the
 * server's per-user counts of task pictures, chances and pro cards, which some tests preset with
 * setCredits or setStorageQuota.
 */
package com.melritec.nwdn.pages.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.launcher.AppLauncherActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

/** The task page (/task/pop): a picked photo is uploaded, run as a task and polled to its result. */
@RunWith(RobolectricTestRunner.class)
public class TaskPopTest {
    /**
     * The login used in setUp; the server's per-user counters are read back under this key.
     */
    private static final String PHONE = "13800000011";
    private ApiServer server;
    /** The page polls on a 5 s interval; the test moves that clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // The hook has to be installed before the page starts, so that its polling runs on the
        // test clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
        // Reset last, so that later tests get the real schedulers back.
        RxJavaHooks.reset();
    }

    /** Opens the task page on a new photo, as the preview's start button does. */
    static TaskPopPage startPhotoTask() throws Exception {
        // Defaults: a plain photo restore, with no ad.
        return startPhotoTask("photo", "Photo restore", false);
    }

    /** The same for a task of the type; with ad, as an ad task, as the preview starts one for a non-member. */
    public static TaskPopPage startPhotoTask(String type, String name, boolean ad) throws Exception {
        // Every start writes to the same cache path, including the two starts in one test.
        File file = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        MediaData photo = new MediaData("photo.png", Uri.fromFile(file), file.getPath(), 0, 240, 120, file.length(), 0, "image/png");
        MainActionItem item = new MainActionItem();
        item.id = type;
        item.taskType = type;
        item.name = name;
        // ad is passed straight through to goTaskPop.
        TaskJumpUtil.goTaskPop(RuntimeEnvironment.getApplication(), item, photo, ad);
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    private void tick() {
        // One poll interval: 5 s on the test clock, then 300 ms of real idling so the poll's
        // answer reaches the views.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Screens.idleUntil(() -> false, 300);
    }

    @Test
    public void aPickedPhotoIsUploadedRunAndItsResultOpens() throws Exception {
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        TaskPopPage page = startPhotoTask();
        TextView tip = page.findViewById(R.id.task_page_loading_content);
        // The queue message appears once the upload and the task start are done.
        assertTrue(Screens.idleUntil(() -> tip.getText().toString().contains("tasks ahead"), 10_000));
        // The upload recorded one task picture for the user.
        assertEquals(1, server.taskPictureCounts(PHONE).size());
        assertEquals(2, server.chances(PHONE));   // a new user has 3

        tick();   // second poll: running
        assertEquals(page.getString(R.string.task_page_tip_task_show_wait), tip.getText().toString());
        assertTrue(results.isEmpty());
        tick();   // third poll: done
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        // The result route carries the finished task, with phase 7 and an output URL under
        // /uploads/.
        FruitTaskResponse task = (FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task");
        assertEquals(7, task.phase);
        assertTrue(task.output_url, task.output_url.contains("/uploads/"));
        // task_id equals the task's own id, and fruit_title is the action item's name.
        assertEquals(task.taskid, results.get(0).getExtras().getString("task_id"));
        assertEquals("Photo restore", results.get(0).getExtras().getString("fruit_title"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aUserWithoutCreditsGetsTheSubscribePrompt() throws Exception {
        // Both credit arguments are 0, so the page shows the subscribe dialog instead of
        // uploading.
        server.setCredits(PHONE, 0, 0);
        List<UriRequest> home = ApiTestSupport.recordRoute("/home/page");
        TaskPopPage page = startPhotoTask();
        TextView button = shownDialog().findViewById(R.id.tvBtn1);
        assertEquals(page.getString(R.string.pro_sub_page_action), button.getText().toString());
        button.performClick();
        // The tap goes home with then_jump_to_page set to /purchase/sub/page, and the home request
        // is recorded rather than opened.
        assertEquals("/purchase/sub/page", home.get(0).getExtras().getString("then_jump_to_page"));
        assertTrue(server.taskPictureCounts(PHONE).isEmpty());
    }

    @Test
    public void withoutFreeTasksAProRestoreRunsOnceOnAProCardAfterTheOffer() throws Exception {
        // No free tasks and three pro cards; the run below spends one, leaving 2.
        server.setCredits(PHONE, 0, 3);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        TaskPopPage page = startPhotoTask("pro", "Pro restore", false);
        // The page first offers to use a pro card.
        Dialog offer = shownDialog();
        TextView usePro = offer.findViewById(R.id.tvBtn1);
        assertEquals(page.getString(R.string.task_use_pro_tip_content), usePro.getText().toString());
        usePro.performClick();

        // the page starts itself again (the same page takes it up), now on a pro card
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        // Waits for the restarted page's upload to be recorded.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 1, 10_000));
        assertEquals(2, server.proCards(PHONE));
        tick();
        tick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        // The latest dialog is still the same offer, so the restarted page did not show it again.
        assertSame(offer, ShadowDialog.getLatestDialog());   // offered once
        assertEquals(1, server.taskPictureCounts(PHONE).size());
    }

    /** Waits for the dialog the page shows. */
    private static Dialog shownDialog() {
        // Waits up to 10 s for a dialog that has been created and is showing.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProCardOffersCloseLeavesThePageWithNoTaskAndNoCardSpent() throws Exception {
        // Two pro cards; closing the offer must leave both.
        server.setCredits(PHONE, 0, 2);
        TaskPopPage page = startPhotoTask();
        Dialog offer = shownDialog();
        // Close on the offer finishes the page and dismisses the dialog.
        offer.findViewById(R.id.ivRightClose).performClick();
        assertTrue(page.isFinishing());
        assertFalse(offer.isShowing());
        assertTrue(server.taskPictureCounts(PHONE).isEmpty());
        assertEquals(2, server.proCards(PHONE));
    }

    @Test
    public void theProCardOffersDontAskAgainIsKeptAndTheNextStartRunsOnACardWithoutAsking() throws Exception {
        server.setCredits(PHONE, 0, 2);
        startPhotoTask();
        Dialog offer = shownDialog();
        View dontAsk = offer.findViewById(R.id.tvBtn2Icon);
        // Toggles the don't-ask choice; selected means the choice is on.
        dontAsk.performClick();
        assertTrue(dontAsk.isSelected());
        // Closing still keeps the choice for the next start.
        offer.findViewById(R.id.ivRightClose).performClick();

        startPhotoTask();
        // the page starts itself again on a pro card, without the offer
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        // One card was spent, 2 down to 1.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 1, 10_000));
        assertEquals(1, server.proCards(PHONE));
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void useAgainWithoutFreeTasksRunsOnAProCard() throws Exception {
        // A finished pro task exists before the credits are cut, so it already counts as one task
        // picture.
        String id = ApiTestSupport.createTask("pro", true);
        server.setCredits(PHONE, 0, 2);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        TaskJumpUtil.goAgainEnhanceTaskPop(RuntimeEnvironment.getApplication(), id, false, "Pro restore",
                ApiTestSupport.fullTask(id), true);
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        // Two task pictures: the original task and its second run.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 2, 10_000));
        // The second run spent one of the two pro cards.
        assertEquals(1, server.proCards(PHONE));
        tick();
        tick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        assertEquals(2, server.taskPictureCounts(PHONE).size());
    }

    @Test
    public void anAiDrawingsOtherTemplateRunsWithoutAnActionItemAndReopensTheResult() throws Exception {
        // A finished aidraw task for the other template to start from.
        String id = ApiTestSupport.createTask("aidraw", true);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        // as a drawing's result opened straight from its task (no index_item) starts its other template
        TaskJumpUtil.startTemplateTask(RuntimeEnvironment.getApplication(), 1, null, false,
                ApiTestSupport.fullTask(id), null, "anime", 1);
        // Opens the page that was started with a null action item.
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 2, 10_000));
        tick();
        tick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        // again_task marks the reopened result as a second run.
        assertTrue(results.get(0).getExtras().getBoolean("again_task"));
    }

    @Test
    public void theConsentAtFirstStartShowsItsTextsAndBothButtons() {
        // Resets the app as on a first start, so the launcher asks for consent.
        ApiTestSupport.freshInstall();
        AppLauncherActivity launcher = ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppLauncherActivity.class));
        Dialog consent = shownDialog();
        TextView title = consent.findViewById(R.id.tvTitle);
        TextView content = consent.findViewById(R.id.tvContent);
        TextView agree = consent.findViewById(R.id.tvBtn1);
        TextView disagree = consent.findViewById(R.id.tvBtn2);
        // All four views must be shown, not just present.
        assertTrue(title.isShown() && content.isShown() && agree.isShown() && disagree.isShown());
        assertEquals(launcher.getString(R.string.agreement_dialog_title), title.getText().toString());
        assertEquals(launcher.getString(R.string.agreement_dialog_content), content.getText().toString());
        assertEquals(launcher.getString(R.string.agreement_dialog_agree), agree.getText().toString());
        assertEquals(launcher.getString(R.string.agreement_dialog_disagree), disagree.getText().toString());
    }

    @Test
    public void useAgainOnAProRestoreRunsItsResultOnceMoreAndReopensItWithTheSecondRun() throws Exception {
        String id = ApiTestSupport.createTask("pro", true);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        // as the result's "use again" starts it (FruitAgainFragment), no ad due
        TaskJumpUtil.goAgainEnhanceTaskPop(RuntimeEnvironment.getApplication(), id, false, "Pro restore",
                ApiTestSupport.fullTask(id), true);
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 2, 10_000));
        assertEquals(1, server.chances(PHONE));   // 3: the restore and its second run

        tick();
        tick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        assertTrue(results.get(0).getExtras().getBoolean("again_task"));
        // The shown task keeps the original id, and its second run sits in againList.
        FruitTaskResponse shown = (FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task");
        assertEquals(id, shown.id);
        assertEquals(7, shown.againList.get(0).phase);   // the second run, done: no offer of one
        // The second run has its own id.
        assertNotEquals(id, shown.againList.get(0).id);
    }

    @Test
    public void aFailedUploadShowsItsErrorAndClosesThePage() throws Exception {
        // A storage quota of 0 makes the upload fail, and the server's error text is shown as a
        // toast.
        server.setStorageQuota(PHONE, 0);
        TaskPopPage page = startPhotoTask();
        // The page finishes by itself after the failure.
        assertTrue(Screens.idleUntil(page::isFinishing, 10_000));
        assertEquals("Forbidden", ApiTestSupport.lastToast());
        // No task picture was recorded.
        assertTrue(server.taskPictureCounts(PHONE).isEmpty());
    }
}
