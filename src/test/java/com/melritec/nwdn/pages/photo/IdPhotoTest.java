/*
 * Exercises the ID-photo flows against the test ApiServer with a logged-in user. It covers the
 * size list on the home screen's ID-photo tab, and making an ID photo through guide, album,
 * preview and task pages until /photo/result is routed. It also covers the more-sizes and template
 * pages, and the result page's save, share, buy and normal-tab behaviour. Result-page tests fetch
 * a finished task through AppNetworkManager and open /photo/result with it directly. One test
 * points RxJava's computation scheduler at the TestScheduler clock, so tearDown resets RxJavaHooks
 * after closing pages and stopping the server; without the reset the swap would outlive that test.
 */
package com.melritec.nwdn.pages.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.config.ConfigManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.more.PhotoMoreListFragment;
import com.melritec.nwdn.pages.photo.more.PhotoMoreSizeActivity;
import com.melritec.nwdn.pages.photo.more.PhotoMoretEmplateActivity;
import com.melritec.nwdn.pages.photo.result.PhotoResultActivity;
import com.melritec.nwdn.pages.preview.MultimediaPreviewActivity;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.widget.photoalbum.PhotosActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

/** ID photos: the tab's sizes (/home/page), and the result page (/photo/result) that saves them. */
@RunWith(RobolectricTestRunner.class)
public class IdPhotoTest {
    private static final String PHONE = "13800000142";
    private ApiServer server;
    /**
     * Virtual time for RxJava: once installed, scheduled computation work such as an interval poll
     * moves only when a test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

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
        RxJavaHooks.reset();
    }

    /** The home (/home/page) on its ID-photo tab: the tab's list of sizes, once the server's have come. */
    private static RecyclerView sizesOnTheTab() {
        // the home's tabs come from the server's config, fetched as the app starts
        ConfigManager.getInstance().fetchConfig();
        // The home is opened only after getHomeTabConfig is non-null, because the tabs it shows
        // are built from that config; the wait gives up after 5 s.
        assertTrue(Screens.idleUntil(() -> ConfigManager.getInstance().getHomeTabConfig() != null, 5_000));
        MainActivity home = ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = home.findViewById(R.id.cvpMain);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        Fragment tab = null;
        // The loop scans the pager's fragments by type rather than by tab title, stopping at the
        // first PhotoHomeFragment and clicking its tab. If none matches, tab stays null and
        // getView below throws.
        for (int i = 0; tab == null && i < tabs.getTabCount(); i++) {
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (page instanceof PhotoHomeFragment) {
                tabs.getTabAt(i).view.performClick();
                tab = page;
            }
        }
        RecyclerView sizes = tab.getView().findViewById(R.id.photoList);
        // The adapter may still be null when the tab first shows, hence the null check; five sizes
        // are expected from the server.
        assertTrue(Screens.idleUntil(() -> sizes.getAdapter() != null && sizes.getAdapter().getItemCount() == 5, 5_000));
        return sizes;
    }

    @Test
    public void theTabListsTheServersSizesAndASizeOpensItsTask() {
        List<UriRequest> guide = ApiTestSupport.recordRoute("/task/guide/page");
        RecyclerView sizes = sizesOnTheTab();
        assertEquals("Two inch", ((TextView) sizes.getChildAt(1).findViewById(R.id.photoName)).getText().toString());

        // The guide request is read straight after the click, without waiting, so the route has to
        // be recorded during the click itself.
        sizes.getChildAt(1).performClick();
        // a size's first tasks start with the task's guide
        MainActionItem task = (MainActionItem) guide.get(0).getExtras().getSerializable("task_item");
        assertEquals("idPhoto", task.taskType);
        assertEquals("2", task.template);
        // The task's name is the photo_camera_title string formatted with the size's name, here
        // "Two inch".
        assertEquals(sizes.getContext().getString(R.string.photo_camera_title, "Two inch"), task.name);
    }

    @Test
    public void anIdPhotoOfThePickedSizeIsMadeInThatSizeAndOpensOnTheIdPhotoResult() {
        // Every use of the computation scheduler now goes to clock, so the task page's polling
        // advances only in the loop further down.
        RxJavaHooks.setOnComputationScheduler(s -> clock);   // the task page polls on a 5 s interval
        List<UriRequest> results = ApiTestSupport.recordRoute("/photo/result");
        RecyclerView sizes = sizesOnTheTab();
        // the size's first taps show the task's guide, then its album opens: a photo picked there
        Intent next = null;
        // Each tap moves one step through the size's start flow; the loop stops once the started
        // intent targets PhotosActivity, after at most four taps.
        for (int i = 0; i < 4 && (next == null || !PhotosActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            sizes.getChildAt(2).performClick();   // Small one inch
            next = ApiTestSupport.nextStarted();
        }
        ApiTestSupport.pickFromAlbum();
        MultimediaPreviewActivity preview = ApiTestSupport.open(ApiTestSupport.nextStarted());
        preview.findViewById(R.id.commit).performClick();   // the first start offers the one-day membership
        // Taking the one-day page's intent off the queue without opening it keeps the next
        // nextStarted on the intent that follows the second commit.
        ApiTestSupport.nextStarted();
        preview.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButton2).performClick();   // the ad notice: go on
        // The task page is opened so it can poll; the route it takes on completion is what the
        // loop below waits for.
        ApiTestSupport.open(ApiTestSupport.nextStarted());

        // Up to three 5-second steps of the test clock, each followed by up to 2 s of real waiting
        // for the poll's answer to route to /photo/result; the loop stops as soon as one request
        // is recorded.
        for (int i = 0; i < 3 && results.isEmpty(); i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.idleUntil(() -> !results.isEmpty(), 2_000);
        }
        assertEquals(1, results.size());
        // The finished task comes as a Serializable under fruit_task, the same key openResult puts
        // it under.
        TaskInfoResp task = (TaskInfoResp) results.get(0).getExtras().getSerializable("fruit_task");
        // The task carries the picked size's config: its name and its pixel width and height.
        assertEquals("Small one inch", task.idPhotoConfig.name);
        assertEquals(260, task.idPhotoConfig.widthPx);
        assertEquals(378, task.idPhotoConfig.heightPx);
        assertEquals(2, task.outputs.size());   // the photo, and the ID photo made of it
    }

    @Test
    public void theMorePagesListSizesByClassAndAllTemplates() {
        List<UriRequest> guide = ApiTestSupport.recordRoute("/task/guide/page");
        PhotoMoreSizeActivity sizes = ApiTestSupport.openRoute("/photo/more");
        RecyclerView classes = sizes.findViewById(R.id.tabList);
        assertTrue(Screens.idleUntil(() -> classes.getChildCount() == 3, 5_000));
        classes.getChildAt(2).performClick();   // Visas
        // An always-false condition makes this a fixed 300 ms idle, letting the class switch
        // settle before the resumed fragment is looked up.
        Screens.idleUntil(() -> false, 300);
        // The list of the chosen class is taken as the first resumed PhotoMoreListFragment; get()
        // throws if none is resumed yet.
        PhotoMoreListFragment visas = (PhotoMoreListFragment) sizes.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoMoreListFragment && f.isResumed()).findFirst().get();
        RecyclerView list = visas.getView().findViewById(R.id.list);
        assertTrue(Screens.idleUntil(() -> list.getChildCount() == 1, 5_000));
        list.getChildAt(0).performClick();
        // The visa size's tap opens the guide, whose request carries that size's template.
        assertEquals("5", ((MainActionItem) guide.get(0).getExtras().getSerializable("task_item")).template);

        PhotoMoretEmplateActivity templates = ApiTestSupport.openRoute("/photo/more/template");
        RecyclerView grid = templates.findViewById(R.id.templateList);
        // Six templates come from the server; the adapter can be null at first, as on the tab.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6, 5_000));
        // a template starts the ID-photo action with it, once the action has come
        assertTrue(Screens.idleUntil(() -> {
            // Tapped on every poll, because a tap records no guide request until the action has
            // loaded; the wait ends once the second guide request is recorded.
            grid.getChildAt(3).performClick();
            return guide.size() == 2;
        }, 5_000));
        assertEquals(4, ((MainActionItem) guide.get(1).getExtras().getSerializable("task_item")).idPhotoTemplate.id);
    }

    /** The user's ID photo (the server's first size), done, as /photo/result is opened with it. */
    private static TaskInfoResp idPhotoTask() throws Exception {
        // createTask makes an idPhoto task on the server and returns its id, which getTaskInfo
        // then fetches.
        String taskId = ApiTestSupport.createTask("idPhoto", true);
        AtomicReference<TaskInfoResp> info = new AtomicReference<>();
        // The network call answers through a callback, so the result is put in an AtomicReference
        // that await then reads; only onSuccess sets it.
        AppNetworkManager.getInstance("test").getTaskInfo(taskId, new ResponseCallback<TaskInfoResp>() {
            @Override
            public void onSuccess(int code, String msg, TaskInfoResp data) {
                info.set(data);
            }
        });
        return ApiTestSupport.await(info);
    }

    private static PhotoResultActivity openResult(TaskInfoResp task) {
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/photo/result")
                .putExtra("fruit_task", task).putExtra("fruit_title", task.idPhotoConfig.name).start();
        PhotoResultActivity page = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // The page is returned only once previewPager is shown, within 10 s; otherwise the assert
        // fails the test.
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.previewPager).getVisibility() == View.VISIBLE, 10_000));
        return page;
    }

    /**
     * Native graphics give the saved bitmaps real pixels, so size and colour can be read from
     * them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theResultSavesThePhotoOnTheChosenBackground() throws Exception {
        // MediaStoreProvider.install is needed before saving, so the gallery writes land where
        // saved() can query them.
        MediaStoreProvider.install();
        // With one pro card the save spends it, which is why proCards reads 0 afterwards.
        server.setCredits(PHONE, 3, 1);
        PhotoResultActivity page = openResult(idPhotoTask());
        RecyclerView colours = page.findViewById(R.id.recyclerView);
        // Four background colours come from the server; child 2 is the one picked.
        assertTrue(Screens.idleUntil(() -> colours.getChildCount() == 4, 5_000));
        colours.getChildAt(2).performClick();   // #D9001B
        // A fixed 200 ms idle lets the colour choice apply before the save.
        Screens.idleUntil(() -> false, 200);

        page.findViewById(R.id.saveButton).performClick();
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.savedLayout).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(0, server.proCards(PHONE));
        // the standard photo in the gallery: the size's pixels, the photo on the picked colour
        AtomicReference<Bitmap> found = new AtomicReference<>();
        // updateAndGet keeps a bitmap once found and otherwise queries the gallery again on each
        // poll, until the file appears or 10 s pass.
        assertTrue(Screens.idleUntil(() -> found.updateAndGet(b -> b != null ? b : saved(page, R.string.profile_file_name_sd)) != null, 10_000));
        Bitmap saved = found.get();
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        // The pixel at (290, 408) lies 5 px in from the bottom-right corner of the 295 by 413
        // photo, where the background rather than the person is expected. Its red must be within
        // 24 of 0xD9, with green under 24 and blue under 40.
        int corner = saved.getPixel(290, 408);
        assertTrue(Integer.toHexString(corner), Math.abs(Color.red(corner) - 0xD9) < 24
                && Color.green(corner) < 24 && Color.blue(corner) < 40);
        // with it the HD photo and the printing sheet, which holds several photos
        AtomicReference<Bitmap> hd = new AtomicReference<>();
        AtomicReference<Bitmap> sheet = new AtomicReference<>();
        // The non-short-circuit & makes both lookups run on every poll, so each reference fills as
        // soon as its own file exists; with &&, the sheet would not be looked for while the HD
        // photo is still missing.
        assertTrue(Screens.idleUntil(() -> hd.updateAndGet(b -> b != null ? b : saved(page, R.string.profile_file_name_hd)) != null
                & sheet.updateAndGet(b -> b != null ? b : saved(page, R.string.profile_file_name_group)) != null, 10_000));
        assertTrue(hd.get().getWidth() > 295);
        // The sheet must be wider than two standard photos side by side, 2 × 295 = 590 px.
        assertTrue(sheet.get().getWidth() + "x" + sheet.get().getHeight(), sheet.get().getWidth() > 2 * 295);
    }

    /** The picture saved to the gallery whose name holds the given part; null if none yet. */
    private static Bitmap saved(PhotoResultActivity page, int namePart) {
        // Every gallery image's id and display name are read, and the first row whose name
        // contains the resource string is decoded; try-with-resources closes the cursor and the
        // stream even on the early return.
        try (Cursor rows = page.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            while (rows.moveToNext()) {
                if (rows.getString(1).contains(page.getString(namePart))) {
                    // A row's content uri is the images collection uri with its _ID appended.
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getString(0));
                    try (InputStream in = page.getContentResolver().openInputStream(uri)) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
            }
        } catch (java.io.IOException e) {
            // An I/O failure fails the test rather than reading as not saved yet.
            throw new AssertionError(e);
        }
        // null means no match yet, which makes the callers' waits poll again.
        return null;
    }

    @Test
    public void sharingFirstSavesThePhotoWithoutAProCard() throws Exception {
        MediaStoreProvider.install();
        // No pro cards, so the save can only go through after the share.
        server.setCredits(PHONE, 3, 0);
        // Share channels are loaded before the page opens, so the sheet has the More channel to
        // tap.
        ApiTestSupport.loadShareChannels();
        PhotoResultActivity page = openResult(idPhotoTask());
        page.findViewById(R.id.shareButton).performClick();
        ApiTestSupport.tapShareSheetChannel("More");   // the system share
        // The system share shows as a chooser intent rather than a page.
        assertEquals(Intent.ACTION_CHOOSER, ApiTestSupport.nextStarted().getAction());

        // the share counts three seconds after the chooser opens; the save then costs nothing
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.savedLayout).getVisibility() == View.VISIBLE, 10_000));
        // Still 0 from a start of 0: the save after sharing neither spent a card nor stopped for
        // one.
        assertEquals(0, server.proCards(PHONE));
        // Once the share has counted, the share button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.shareButton).getVisibility());
    }

    @Test
    public void savingWithoutProCardsOffersThemAndSavesNothing() throws Exception {
        // With no pro cards, the save stops at an offer instead of writing files.
        server.setCredits(PHONE, 3, 0);
        PhotoResultActivity page = openResult(idPhotoTask());
        page.findViewById(R.id.saveButton).performClick();
        // The dialog may come later than the click, so the latest dialog is polled until it is
        // showing.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        TextView buy = ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1);
        assertEquals(page.getString(R.string.task_buy_pro_tip_action), buy.getText().toString());
        // The page's own buy layout is shown as well as the dialog.
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyLayout).getVisibility());
    }

    @Test
    public void theNormalTabPutsThePhotosHeadOverItsOutline() throws Exception {
        PhotoResultActivity page = openResult(idPhotoTask());
        RecyclerView colours = page.findViewById(R.id.recyclerView);
        // Waiting for the four colours makes sure the result page has loaded before the tab
        // switch.
        assertTrue(Screens.idleUntil(() -> colours.getChildCount() == 4, 5_000));
        page.findViewById(R.id.normalTab).performClick();
        ImageView head = page.findViewById(R.id.headImage);
        // isShown requires the view and every parent to be visible, so this proves the normal
        // tab's layout is on screen and the head image has a drawable.
        assertTrue(Screens.idleUntil(() -> head.isShown() && head.getDrawable() != null, 5_000));
    }
}
