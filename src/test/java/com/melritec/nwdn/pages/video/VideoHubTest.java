/*
 * Tests the video-enhance hub against a stub server seeded with video tasks. Each test logs in,
 * seeds tasks with addVideoTask and opens the hub on a tab, through its route or through
 * MainActivity's jump extra. It then finds that tab's list by its fragment class and lays the list
 * out so item views exist to click. Deleting and reading are checked on the server's task list as
 * well as on screen.
 */
package com.melritec.nwdn.pages.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.videoenhanced.VideoEnhancedTabHomeActivity;
import com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo.EnhancedVideoFragment;
import com.melritec.nwdn.pages.videoenhanced.ui.myupload.MyUploadFragment;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The video-enhance hub: the user's uploads and enhanced videos from the server, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class VideoHubTest {
    private ApiServer server;
    /**
     * The logged-in user's ID, used both to seed tasks and to query them back.
     */
    private String userId;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13800000019");
        userId = AccountManager.getInstance().getUserID();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private VideoEnhancedTabHomeActivity openHub(int tab) {
        // "index" picks the tab: the tests use 0 for uploads and 1 for enhanced videos.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/video/enhance/page").putExtra("index", tab).start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /**
     * Both tabs' lists share the id home_story_list, so the fragment class picks which one. A tab
     * that is not attached fails the test.
     */
    private static RecyclerView listOf(VideoEnhancedTabHomeActivity hub, Class<? extends Fragment> tab) {
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.home_story_list);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Waits for the count, then measures and lays out at 1080x1920 so view holders are bound;
     * without layout, findViewHolderForAdapterPosition returns null.
     */
    private static void awaitCount(RecyclerView list, int count) {
        assertTrue("list of " + count, Screens.idleUntil(() -> list.getAdapter().getItemCount() == count, 5_000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The page of the home's "video" action: its name as the title; the add tile opens the album for videos. */
    public static void assertShowsTheHomesVideoAction(VideoEnhancedTabHomeActivity hub) {
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        assertEquals("Video enhance", ((TextView) hub.findViewById(R.id.header_title)).getText().toString());
        RecyclerView list = listOf(hub, MyUploadFragment.class);
        awaitCount(list, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, album.size());
        assertTrue(AlbumConfig.videoOnly);
    }

    @Test
    public void afterTheHomeHasStartedItsJumpToTheVideoPageOpensTheHomesVideoAction() {
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the home's cached response, so the second launch with the jump extra finds the
        // home's actions already loaded.
        assertTrue(Screens.idleUntil(() -> HomeFragment.cachedResponse != null, 5_000));
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_JUMP_TO_PAGE, "/video/enhance/page"));
        assertShowsTheHomesVideoAction(ApiTestSupport.open(ApiTestSupport.nextStarted()));
    }

    @Test
    public void uploadsAreListedAndDeletingOneRemovesItOnTheServer() {
        // Added in this order, so "newer" is listed first after the add tile.
        String older = server.addVideoTask(userId, "video_pre", server.baseUrl() + "storage/a.png", 0);
        String newer = server.addVideoTask(userId, "video_pre", server.baseUrl() + "storage/b.png", 0);
        RecyclerView list = listOf(openHub(0), MyUploadFragment.class);
        // the add tile, then the uploads newest first
        awaitCount(list, 3);
        // Position 1 is the newer upload, still showing the processing tip.
        View tile = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_myupload_processing_wait_enhace_tip),
                ((TextView) tile.findViewById(R.id.tvStateText)).getText().toString());

        // The long click enters delete mode; awaitCount lays the list out again so the rebound
        // holder shows the delete icon.
        tile.performLongClick();
        awaitCount(list, 3);
        View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The latest dialog is the delete confirmation; tvOk confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvOk).performClick();

        awaitCount(list, 2);
        // Only the older task remains, so the one deleted at position 1 was the newer.
        assertEquals(Collections.singletonList(older), server.videoTaskIds(userId, "video_pre"));
        assertTrue(!server.videoTaskIds(userId, "video_pre").contains(newer));
    }

    @Test
    public void holdingAFinishedUploadLeavesItInDeleteModeOnRelease() {
        server.addVideoTask(userId, "video_pre", server.baseUrl() + "storage/a.png", 0);
        RecyclerView list = listOf(openHub(0), MyUploadFragment.class);
        awaitCount(list, 2);
        View tile = list.findViewHolderForAdapterPosition(1).itemView;
        // a finger held on the tile past the long-press time, then lifted
        long down = SystemClock.uptimeMillis();
        // A real touch sequence, unlike performLongClick. The main looper is idled past the
        // long-press timeout, plus 100 ms, so the delayed long-press check runs before ACTION_UP
        // arrives.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // After the finger lifts, the tile must still be in delete mode.
        awaitCount(list, 2);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel).getVisibility());
    }

    @Test
    public void enhancedVideosAreListedOnTheirTab() {
        // Two enhanced videos and one upload: the enhanced tab must list only the two "video"
        // tasks.
        server.addVideoTask(userId, "video", server.baseUrl() + "storage/a.mp4", 12);
        server.addVideoTask(userId, "video", server.baseUrl() + "storage/b.mp4", 75);
        server.addVideoTask(userId, "video_pre", server.baseUrl() + "storage/c.png", 0);
        VideoEnhancedTabHomeActivity hub = openHub(1);
        // Page 1 shows the index extra was honoured.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        awaitCount(listOf(hub, EnhancedVideoFragment.class), 2);
    }

    @Test
    public void homesJumpToTheVideoPageOpensItsListOnTheAskedTab() {
        server.addVideoTask(userId, "video", server.baseUrl() + "storage/a.mp4", 12);
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_JUMP_TO_PAGE, "/video/enhance/page").putExtra("index", 1));
        VideoEnhancedTabHomeActivity hub = ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        awaitCount(listOf(hub, EnhancedVideoFragment.class), 1);
    }

    @Test
    public void openingAFinishedUploadMarksItReadOnTheServer() {
        server.addVideoTask(userId, "video_pre", server.baseUrl() + "storage/a.png", 0);
        RecyclerView list = listOf(openHub(0), MyUploadFragment.class);
        awaitCount(list, 2);
        View tile = list.findViewHolderForAdapterPosition(1).itemView;
        // Before opening, the unread marker shows.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.tvNoRead).getVisibility());
        tile.performClick();
        Screens.idleUntil(() -> false, 1_000);
        // Closing everything and reopening makes the list come from the server again, not from the
        // open page.
        ApiTestSupport.closeAll();

        // opened again, the list from the server shows it read
        RecyclerView again = listOf(openHub(0), MyUploadFragment.class);
        // Measuring and layout happen inside the condition because the list is rebound when the
        // server answers. Until then the holder may be null.
        assertTrue(Screens.idleUntil(() -> {
            again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            again.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = again.findViewHolderForAdapterPosition(1);
            return holder != null && holder.itemView.findViewById(R.id.tvNoRead).getVisibility() == View.GONE;
        }, 5_000));
    }
}
