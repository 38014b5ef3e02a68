/*
 * Robolectric tests of FruitsActivity for a finished photo restore, and of the pages it opens: the
 * full-screen FruitPreActivity, the FruitsDownLoadActivity save page and OnceMoreActivity. setUp
 * starts the ApiServer, logs in by SMS for PHONE, grants storage writing and installs
 * MediaStoreProvider, so saved pictures can be queried back from the media store. openResult opens
 * the page from the server's full task, as history does. It is shared, with count, by
 * FruitResultTypesTest. Saved pixels are compared with the sample photo by distance to tell the
 * plain picture from a watermarked corner. Other tests follow shares, deletes, the questionnaire,
 * ads, once-more actions, a second pro run and membership.
 */
package com.melritec.nwdn.pages.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.water.FruitsDownLoadActivity;
import com.melritec.nwdn.pages.home.history.HistoryActivity;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.oncemore.OnceMoreActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.wuzy.photoviewex.PhotoView;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The result page (/fruits/page) of a finished restore task on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FruitsTest {
    /**
     * Account for every test here, and the key for the server's per-user records such as
     * watermarkShares and taskPictureCounts.
     */
    private static final String PHONE = "13800000012";
    private ApiServer server;

    @Before
    public void setUp() {
        // The server starts first because loginWithSms is given it.
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
    }

    @After
    public void tearDown() {
        // Closes what ApiTestSupport opened before stopping the server.
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** A finished task's result as the server keeps it (v2/getTaskFull), opened as history opens it. */
    static FruitsActivity openResult() throws Exception {
        // Creates a finished "photo" task on the server and opens its result.
        return openResult(ApiTestSupport.createTask("photo", true));
    }

    static FruitsActivity openResult(String id) throws Exception {
        // fullTask reads the task from the server, and fromHistory marks the page as opened from
        // history.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/fruits/page")
                .putExtra("fruit_task", ApiTestSupport.fullTask(id))
                .putExtra("fromHistory", true)
                .start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    private static void drag(View view, float fromX, float toX) {
        // Synthesizes a drag: a down, two moves (midway, then at toX) and an up, 10 ms apart. All
        // use one y, the view's screen top plus half its height. The x values are used as given.
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float y = at[1] + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theCompareViewShowsTheOriginalAndTheResultAndItsLineDrags() throws Exception {
        FruitsActivity page = openResult();
        PhotoView before = page.findViewById(R.id.view_before);
        PhotoView after = page.findViewById(R.id.view_after);
        assertTrue(Screens.idleUntil(() -> before.getDrawable() != null && after.getDrawable() != null, 10_000));
        // both sides show the 240x120 photo (the stand-in's result is its input)
        assertEquals(2f, before.getDrawable().getIntrinsicWidth() / (float) before.getDrawable().getIntrinsicHeight(), 0.05f);
        assertEquals(2f, after.getDrawable().getIntrinsicWidth() / (float) after.getDrawable().getIntrinsicHeight(), 0.05f);

        View line = page.findViewById(R.id.diff_scaneline_layout);
        View handle = page.findViewById(R.id.drag_helper);
        // The line's current left edge, translation included. For example, a start of 300 drags
        // the handle to 150.
        float start = line.getTranslationX() + line.getLeft();
        drag(handle, start, start / 2);
        Screens.idleUntil(() -> false, 200);
        // Adding half the width means the line's centre, not just its left edge, must end left of
        // the old left edge.
        assertTrue(line.getTranslationX() + line.getLeft() + line.getWidth() / 2f < start);
    }

    /** The newest picture in the media store, decoded from its file; null while there is none. */
    private static Bitmap newestSavedPicture() {
        // Newest first by _id, so the first row is the latest save; its DATA path is decoded to a
        // bitmap. try-with-resources skips close on a null cursor, and a null or empty cursor
        // gives null.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA},
                null, null, "_id DESC")) {
            return cursor != null && cursor.moveToFirst() ? BitmapFactory.decodeFile(cursor.getString(0)) : null;
        }
    }

    /** How many rows the media store's table holds (pictures or videos saved to the gallery). */
    static int count(android.net.Uri table) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                table, new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            // A null cursor counts as zero rows.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** How far the saved pixel is from the task's picture (the sample photo) at x, y. */
    private static int distance(Bitmap saved, int x, int y) {
        // Sum of absolute RGB differences from the expected colour, from 0 for a match up to 765.
        int pixel = saved.getPixel(x, y);
        // Expected red rises across 240 pixels and green across 120 pixels, using integer
        // division, with blue held at 160. At (20,20) that is r 21, g 42. At (225,110) it is r
        // 239, g 233.
        int r = x * 255 / 240, g = y * 255 / 120;
        return Math.abs(Color.red(pixel) - r) + Math.abs(Color.green(pixel) - g) + Math.abs(Color.blue(pixel) - 160);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNonMemberSavesTheResultWithTheWatermarkDrawnInItsCorner() throws Exception {
        FruitsActivity page = openResult();
        // The watermark view shows for a non-member once the result loads.
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.watermarkView).isShown(), 10_000));

        page.findViewById(R.id.tvSaveBarSave).performClick();
        AtomicReference<Bitmap> saved = new AtomicReference<>();
        // updateAndGet keeps the first bitmap found, so later polls neither query nor decode
        // again.
        assertTrue(Screens.idleUntil(() -> saved.updateAndGet(b -> b != null ? b : newestSavedPicture()) != null, 10_000));
        assertEquals(240, saved.get().getWidth());
        // Under 30 means the pixel matches the photo; over 150 at the corner means something else
        // is drawn there. Native graphics mode makes the saved pixels real.
        assertTrue(distance(saved.get(), 20, 20) < 30);      // the picture itself
        assertTrue(distance(saved.get(), 225, 110) > 150);   // the watermark, bottom right
    }

    @Test
    public void aNonMemberWhoTapsTheWatermarkIsOfferedAShareOrMembership() throws Exception {
        FruitsActivity page = openResult();
        View watermark = page.findViewById(R.id.watermarkView);
        assertTrue(Screens.idleUntil(watermark::isShown, 10_000));

        watermark.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Tapping the watermark opens the offer dialog.
        assertTrue(offer.isShowing());
        // a share takes it off (the user has shares for it), or a member saves without it
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tvWatermarkShare).getVisibility());
        offer.findViewById(R.id.tvWatermarkBuy).performClick();
        assertEquals(PurchaseSubActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
        // Starting the purchase alone does not remove the watermark.
        assertTrue(watermark.isShown());
    }

    /** The watermark's offer to share, on a result whose watermark shows. */
    private static View shareToTakeOffTheWatermark(FruitsActivity page) {
        // Waits for the watermark, opens its offer and takes the share, leaving the share sheet
        // for the caller to pick a channel. The view is returned so the caller can check whether
        // it hides.
        View watermark = page.findViewById(R.id.watermarkView);
        assertTrue(Screens.idleUntil(watermark::isShown, 10_000));
        watermark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatermarkShare).performClick();
        return watermark;
    }

    @Test
    public void aSystemShareTakesTheWatermarkOffForOneOfTheUsersShares() throws Exception {
        ApiTestSupport.loadShareChannels();
        FruitsActivity page = openResult();
        View watermark = shareToTakeOffTheWatermark(page);
        ApiTestSupport.tapShareSheetChannel("More");   // the system share
        assertEquals(Intent.ACTION_CHOOSER, ApiTestSupport.nextStarted().getAction());

        // the share counts three seconds after the chooser opens
        assertTrue(Screens.idleUntil(() -> !watermark.isShown(), 10_000));
        assertEquals(2, server.watermarkShares(PHONE));
        // The app's own count matches the server's after the share is counted.
        assertEquals(2, AccountManager.getInstance().getWatermarkShareCount());
    }

    @Test
    public void aShareToWeChatSaysItIsNotInstalledAndTheWatermarkStays() throws Exception {
        ApiTestSupport.loadShareChannels();
        FruitsActivity page = openResult();
        View watermark = shareToTakeOffTheWatermark(page);
        ApiTestSupport.tapShareSheetChannel("WeChat");

        assertTrue(Screens.idleUntil(() -> page.getString(R.string.wx_installed_tip).equals(ApiTestSupport.lastToast()), 5_000));
        // Waits 4 s, more than the three-second delay a counted share needs, so a share that
        // wrongly counted would have hidden the watermark by now.
        Screens.idleUntil(() -> false, 4_000);
        assertTrue(watermark.isShown());
        // The count stays at 3: the failed WeChat share spent nothing.
        assertEquals(3, server.watermarkShares(PHONE));
    }

    @Test
    public void deletingTheResultRemovesTheTaskOnTheServerAndClosesThePage() throws Exception {
        FruitsActivity page = openResult();
        // The task is on the server before the delete, so the empty list afterwards shows the
        // delete removed it.
        assertEquals(1, server.taskPictureCounts(PHONE).size());

        page.findViewById(R.id.iv_delete).performClick();
        // tv_btn_1 confirms the delete in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick();

        assertTrue(Screens.idleUntil(page::isFinishing, 5_000));
        assertTrue(server.taskPictureCounts(PHONE).isEmpty());
    }

    @Test
    public void theQuestionnaireComesOnceBeforeTheFirstSaveOfATaskJustRun() throws Exception {
        String id = ApiTestSupport.createTask("photo", true);
        AtomicReference<FruitTaskResponse> task = new AtomicReference<>();
        // queryTask, not fullTask, gives the task as the task page holds it.
        AppNetworkManager.getInstance("test").queryTask(id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse data) {
                task.set(data);
            }
        });
        // as the task page opens its result
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/fruits/page")
                .putExtra("fruit_task", ApiTestSupport.await(task))
                .putExtra("task_id", id)
                .putExtra("fruit_title", "Photo restore")
                .start();
        FruitsActivity page = ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.watermarkView).isShown(), 10_000));

        // On a task just run, the first save opens the questionnaire instead of saving.
        page.findViewById(R.id.tvSaveBarSave).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        RecyclerView options = question.findViewById(R.id.choose_list);
        // Waits for the three options to be laid out before picking the third.
        assertTrue(Screens.idleUntil(() -> options.getChildCount() == 3, 5_000));
        options.getChildAt(2).performClick();
        question.findViewById(R.id.share_friends_action).performClick();

        assertTrue(Screens.idleUntil(() -> !question.isShowing(), 5_000));
        // The third option is recorded as "q3".
        assertEquals("[q3]", server.questionAnswers(PHONE).toString());
        // No picture is saved by the time the questionnaire closes.
        assertNull(newestSavedPicture());
    }

    @Test
    public void onceMoreOffersTheServersActionsAndOpensThePickedOneOnTheResult() throws Exception {
        FruitsActivity page = openResult();
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.view_after).isShown(), 10_000));
        page.findViewById(R.id.tvOnceMore).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        ViewGroup actions = offer.findViewById(R.id.llChoiceList);
        // Four children come from the server's actions; the one at index 1 is Colourise.
        assertTrue(Screens.idleUntil(() -> actions.getChildCount() == 4, 5_000));
        assertEquals("Colourise", ((TextView) actions.getChildAt(1)).getText().toString());

        actions.getChildAt(1).performClick();
        android.content.Intent again = ApiTestSupport.nextStarted();
        assertEquals(OnceMoreActivity.class.getName(), again.getComponent().getClassName());
        // The once-more page is given both the original and the result URLs of the task.
        assertEquals(page.fruitTask.input_url, again.getStringExtra("input_url"));
        assertEquals(page.fruitTask.output_url, again.getStringExtra("output_url"));
    }

    @Test
    public void theOnceMoreActionPickedInTheDialogGoesWithThePictureFromItsPage() throws Exception {
        FruitsActivity page = openResult();
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.view_after).isShown(), 10_000));
        page.findViewById(R.id.tvOnceMore).performClick();
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.llChoiceList);
        assertTrue(Screens.idleUntil(() -> actions.getChildCount() == 4, 5_000));
        actions.getChildAt(1).performClick();   // Colourise
        OnceMoreActivity again = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // Recording starts only after the once-more page is open, so only its preview request is
        // captured.
        List<UriRequest> preview = ApiTestSupport.recordRoute("/multimedia/preview/page");
        // Taps on every poll, so a tap made before the page has loaded is tried again until a
        // preview request is recorded.
        assertTrue(Screens.idleUntil(() -> {
            again.findViewById(R.id.ivAfter).performClick();
            return !preview.isEmpty();
        }, 10_000));
        MainActionItem action = (MainActionItem) preview.get(0).getExtras().getSerializable("task_item");
        // The null guard makes a missing item fail as a mismatch rather than a
        // NullPointerException.
        assertEquals("colour", action == null ? null : action.taskType);
    }

    @Test
    public void whenTheServerAsksAnAdBeforeTheSaveANonMemberIsToldAndTheSaveGoesOnWithoutAFill() throws Exception {
        // The server asks for an ad before downloads, so the save first shows the ad notice.
        server.askDownloadAds();
        FruitsActivity page = openResult();
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.watermarkView).isShown(), 10_000));
        page.findViewById(R.id.tvSaveBarSave).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Watch the ad", ((TextView) notice.findViewById(R.id.tvButton2)).getText().toString());
        notice.findViewById(R.id.tvButton2).performClick();

        // no ad fills here: the result is saved and the ad reported, so the next save needs none
        assertTrue(Screens.idleUntil(() -> newestSavedPicture() != null, 10_000));
        // After the ad is reported, the page's task no longer asks for one.
        assertTrue(Screens.idleUntil(() -> !page.fruitTask.isShowDownloadAd(), 5_000));
    }

    /** Opens the full-screen preview the way a tap on the compare view does. */
    private static FruitPreActivity openPreview(FruitsActivity page) {
        // Waits for the result to show, since the tap opens the preview only on a loaded compare
        // view.
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.view_after).isShown(), 10_000));
        page.findViewById(R.id.view_before).performClick();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    @Test
    public void theFullScreenPreviewPagesOriginalAndResultAndDeletesTheTask() throws Exception {
        FruitPreActivity preview = openPreview(openResult());
        TextView count = preview.findViewById(R.id.fruit_big_pre_pager_count);
        // The preview opens on the result, the second of two pages; moving to page 0 shows "1/2".
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) preview.findViewById(R.id.fruit_big_pre_pager)).setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());

        preview.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick();
        // The delete reaches the server, and the preview then opens HistoryActivity.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).isEmpty(), 5_000));
        assertEquals(HistoryActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFullScreenPreviewOpenedOnTheOriginalSavesTheResult() throws Exception {
        FruitTaskResponse task = ApiTestSupport.fullTask(ApiTestSupport.createTask("photo", true));
        // The first tab item of the task stands for the shown result.
        FruitTaskItem item = task.getTabList().get(0);
        // a result that is not its original, as a real enhancement gives (the stand-in's is the upload)
        item.output_url = ApiTestSupport.upload(Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "result.png")));
        // as the compare view of an after-only result opens it, on its first page
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/fruits/pre/page")
                .putExtra("fruit_task_all", task)
                .putExtra("fruit_task", item)
                .putExtra("fruit_index", 0)
                .start();
        FruitPreActivity preview = ApiTestSupport.open(ApiTestSupport.nextStarted());

        // The save passes the item's output URL to the save page, not the original's, even though
        // the preview opened on index 0.
        preview.findViewById(R.id.newSaveContainer).performClick();
        Intent save = ApiTestSupport.nextStarted();
        assertEquals(FruitsDownLoadActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(item.output_url, save.getStringExtra("output"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavePageSavesANonMembersResultWithItsWatermarkAndWithTheServersWatermarkPickedACopyWithItDrawn() throws Exception {
        SwitchConfigManager.getInstance().updateSwitchConfig();   // as the app does at its start
        // The save page's watermark choices come from the switch config, so the config is loaded
        // first.
        assertTrue(Screens.idleUntil(() -> !SwitchConfigManager.getInstance().getWaterArray().isEmpty(), 5_000));
        FruitPreActivity preview = openPreview(openResult());
        preview.findViewById(R.id.newSaveContainer).performClick();
        FruitsDownLoadActivity save = ApiTestSupport.open(ApiTestSupport.nextStarted());

        // the result is saved as the page opens, with the non-member's watermark in its corner
        AtomicReference<Bitmap> first = new AtomicReference<>();
        assertTrue(Screens.idleUntil(() -> first.updateAndGet(b -> b != null ? b : newestSavedPicture()) != null, 10_000));
        assertTrue(distance(first.get(), 20, 20) < 30);
        // The automatic save at open has the watermark at the corner and the plain photo
        // elsewhere.
        assertTrue(distance(first.get(), 230, 110) > 150);
        Screens.idleUntil(() -> false, 300);   // the choices take taps again once it is saved

        // result, three films, then the server's watermark group
        RecyclerView choices = save.findViewById(R.id.rvWaterList);
        // Five choices, with the server's watermark group last at position 4.
        assertEquals(5, choices.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for an unbound row, so this relies on all
        // five being laid out.
        choices.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rvItemImage).performClick();
        save.findViewById(R.id.tvSaveBarSave).performClick();
        // The second save adds a second row; the newest is checked for the picked watermark at the
        // corner.
        assertTrue(Screens.idleUntil(() -> count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 2, 10_000));
        assertTrue(distance(newestSavedPicture(), 230, 110) > 150);
        assertTrue(distance(newestSavedPicture(), 20, 20) < 30);
    }

    @Test
    public void aProRestoreOffersToRunOnceMoreAndItsNextStartsTheTaskAgain() throws Exception {
        String id = ApiTestSupport.createTask("pro", true);
        List<UriRequest> again = ApiTestSupport.recordRoute("/task/pop");
        FruitsActivity page = openResult(id);
        CompoundButton compare = page.findViewById(R.id.sb_text);
        // The toggle moves to the second run, which is not made yet, so its offer shows.
        compare.performClick();   // to the second run: not made yet, so its offer

        TextView tip = page.findViewById(R.id.again_title);
        // Waits for both the tip and an enabled commit button before tapping it.
        assertTrue(Screens.idleUntil(() -> tip.isShown() && page.findViewById(R.id.again_commit).isEnabled(), 5_000));
        assertEquals("Run Pro restore once more for finer detail", tip.getText().toString());
        page.findViewById(R.id.again_commit).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // An ad notice may or may not come; getLatestDialog can be null, or an earlier dialog that
        // is closed, so both cases skip the tap.
        if (notice != null && notice.isShowing()) {
            notice.findViewById(R.id.tvButton2).performClick();   // an ad comes first: go on
        }

        assertEquals(1, again.size());
        assertEquals(id, again.get(0).getExtras().getString("task_id"));
        // again_type is sent as the string "2", and the page closes once the run starts.
        assertEquals("2", again.get(0).getExtras().getString("again_type"));
        assertTrue(page.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMembersResultShowsNoWatermarkAndIsSavedWithoutIt() throws Exception {
        // a paid membership (only a test has the stand-in report orders paid), then the account refreshed
        ApiTestSupport.reportOrdersPaid(server);
        // The order call only needs to finish; its code marks completion. The account is then
        // refreshed until it reports a subscription.
        AtomicReference<Integer> order = new AtomicReference<>();
        AppNetworkManager.getInstance("test").getAliPayData("member_1m", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                order.set(code);
            }
        }, true);
        ApiTestSupport.await(order);
        AccountManager.getInstance().updateUserInfoFromServer();
        assertTrue(Screens.idleUntil(() -> AccountManager.getInstance().isSubscribed(), 5_000));

        FruitsActivity page = openResult();
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.view_after).isShown(), 10_000));
        // A member's result hides the watermark view.
        assertFalse(page.findViewById(R.id.watermarkView).isShown());
        page.findViewById(R.id.tvSaveBarSave).performClick();
        AtomicReference<Bitmap> saved = new AtomicReference<>();
        assertTrue(Screens.idleUntil(() -> saved.updateAndGet(b -> b != null ? b : newestSavedPicture()) != null, 10_000));
        // Under 30 at the corner shows the photo itself there, where a non-member's save is over
        // 150.
        assertTrue(distance(saved.get(), 225, 110) < 30);

        // and from the full-screen preview's save page
        openPreview(page).findViewById(R.id.newSaveContainer).performClick();
        // Opening the save page is enough, since it saves as it opens; the count reaching 2 shows
        // that save.
        ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertTrue(Screens.idleUntil(() -> count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 2, 10_000));
        // The save page's copy for a member also has no watermark at the corner.
        assertTrue(distance(newestSavedPicture(), 225, 110) < 30);
    }
}
