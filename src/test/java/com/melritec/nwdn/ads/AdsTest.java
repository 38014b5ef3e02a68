/*
 * Exercises each ad placement by opening the app's screens through ApiTestSupport and checking
 * what was asked for: the splash ad on a later launch, a task's reward and full-screen ads, the
 * album banner and the story feed card. Two records drive the assertions. TTAdNative.REQUESTS
 * collects ad-unit loads in order, and MobclickAgent.EVENTS collects analytics events, which
 * askedAds turns into "type/network" pairs. setUp clears both after login, so each test sees only
 * its own requests, and sends RxJava's computation scheduler to a TestScheduler. tearDown undoes
 * the hook and nulls the cached switch config.
 */
package com.melritec.nwdn.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.launcher.AppLauncherActivity;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.task.TaskPopTest;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.PhotosActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

/**
 * The app's ads over the ad networks' stand-ins, which never fill: each place asks for its ad and
 * goes on without it; members and ad-free users are asked for none where the code says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The account every test signs in with; server.taskPictureCounts is looked up by this same
     * number.
     */
    private static final String PHONE = "13800000211";
    /**
     * Compared as a plain class-name string against the component of the launcher's next started
     * intent.
     */
    private static final String HOME = "com.melritec.nwdn.pages.home.MainActivity";
    private ApiServer server;
    /** The task page polls on a 5 s interval; the test moves that clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation-scheduler lookup now returns the TestScheduler, so the task page's
        // polling ticks only when a test calls advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        // Cleared after login so anything the sign-in itself produced is dropped and the
        // assertions can compare exact lists.
        TTAdNative.REQUESTS.clear();
        MobclickAgent.EVENTS.clear();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        ApiTestSupport.closeAll();
        server.stop();
        RxJavaHooks.reset();
        // a later test starts as a new process does, before any switch config (and its ad network)
        Field config = SwitchConfigManager.class.getDeclaredField("mSwitchConfig");
        config.setAccessible(true);
        config.set(SwitchConfigManager.getInstance(), null);
    }

    /** The ads asked for through the analytics' askAd events, each as "type/network". */
    private static List<String> askedAds() {
        List<String> asked = new ArrayList<>();
        // Holds the list's lock while iterating, so events added from another thread cannot change
        // it mid-loop. Each entry is an Object[] of event name then attribute map.
        synchronized (MobclickAgent.EVENTS) {
            for (Object[] event : MobclickAgent.EVENTS) {
                // The cast runs before the name check, so every recorded event must hold a Map at
                // index 1.
                Map<?, ?> attrs = (Map<?, ?>) event[1];
                if ("askAd".equals(event[0])) {
                    // For example, an askAd event with Ad_type Incentive and Ad_source pangle
                    // becomes "Incentive/pangle".
                    asked.add(attrs.get("Ad_type") + "/" + attrs.get("Ad_source"));
                }
            }
        }
        return asked;
    }

    /**
     * Marks the app as launched before, so AppLauncherActivity takes the returning-user start that
     * asks for a splash ad.
     */
    private AppLauncherActivity launchAgain() {
        AccountManager.getInstance().setLaunchedBefore();
        return ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppLauncherActivity.class));
    }

    @Test
    public void aLaterStartAsksForTheSplashAdAndWithoutOneGoesHome() {
        launchAgain();
        // Home still opens although no splash ad ever fills.
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
        // Waits up to 5 s for the server to count one splashDidFail report, then checks that
        // exactly one load was reported.
        assertTrue(Screens.idleUntil(() -> server.eventShowCount("splashDidFail") == 1, 5_000));
        assertEquals(1, server.eventShowCount("loadSplashAd"));
    }

    @Test
    public void membersAndAdFreeUsersStartWithoutASplashAd() {
        AccountManager.getInstance().getUserInfo().member = "subscribed";
        launchAgain();
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
        // Closes the first launcher and home before the second launch, so nextStarted returns the
        // new start.
        ApiTestSupport.closeAll();
        // Clears member so the second launch depends on vip alone.
        AccountManager.getInstance().getUserInfo().member = null;
        AccountManager.getInstance().getUserInfo().vip = 24;   // the one-day membership
        launchAgain();
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
        // A condition that never holds just runs the looper for 300 ms, giving a late splash
        // request time to show up before zero is asserted.
        Screens.idleUntil(() -> false, 300);
        assertEquals(0, server.eventShowCount("loadSplashAd"));
    }

    @Test
    public void anAdTaskTriesTheRewardThenTheFullScreenAdAndGoesOnThroughTheSubscriptionOffer() throws Exception {
        server.setAdChannel(1, 0);   // ads loaded when a task needs one
        ApiTestSupport.appStarted();
        List<UriRequest> offers = ApiTestSupport.recordRoute("/purchase/sub/page");
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        TaskPopTest.startPhotoTask("photo", "Photo restore", true);   // an ad task, as the preview starts a non-member's
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 1, 10_000));
        // Order matters: the reward unit is asked for first, and the full-screen unit only after
        // it.
        assertEquals(Arrays.asList("reward:" + AdsUtil.AD_UNIT_TASK_REWARD, "fullscreen:" + AdsUtil.AD_UNIT_TASK_FULL_VIDEO), TTAdNative.REQUESTS);
        // The same two asks as seen through the analytics askAd events.
        assertEquals(Arrays.asList("Incentive/pangle", "Interstitial/pangle"), askedAds());

        // no ad to show: the subscription page takes its place, and the result follows
        for (int i = 0; i < 3 && results.isEmpty(); i++) {
            // Each pass moves the virtual clock by one 5 s poll, then lets the looper run up to 1
            // s. At most three polls are tried before the assertions.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.idleUntil(() -> !results.isEmpty(), 1_000);
        }
        assertEquals(1, offers.size());
        assertEquals(15, offers.get(0).getExtras().getInt("purchase_sub_show_count"));
        assertEquals(1, results.size());
    }

    @Test
    public void onTheOtherAdNetworkTheRewardFallsBackToItsInterstitial() throws Exception {
        // With this channel the asks show up only in analytics; TTAdNative records nothing.
        server.setAdChannel(2, 0);
        ApiTestSupport.appStarted();
        TaskPopTest.startPhotoTask("photo", "Photo restore", true);   // an ad task, as the preview starts a non-member's
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 1, 10_000));
        assertEquals(Arrays.asList("Incentive/adnet", "Interstitial/adnet"), askedAds());
        assertTrue(TTAdNative.REQUESTS.isEmpty());
    }

    @Test
    public void theAdNoticesMemberButtonOpensTheSubscriptionAndItsAdButtonStartsTheTask() throws Exception {
        // Granting storage and camera up front lets the album list media without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MediaStoreProvider.install();
        // One image in DCIM, so the album grid ends up with exactly one child.
        MediaStoreProvider.addImage(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "a.png", "Camera");
        List<UriRequest> offers = ApiTestSupport.recordRoute("/purchase/sub/page");
        // a task's album, as its home tile opens it, and the picked photo's preview
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainActionItem item = new MainActionItem();
        item.taskType = "photo";
        item.payType = "free";
        TaskJumpUtil.goAlbum(caller, item, false);
        RecyclerView grid = ApiTestSupport.<PhotosActivity>open(shadowOf(caller).getNextStartedActivity()).findViewById(R.id.rvPhotos);
        assertTrue(Screens.idleUntil(() -> grid.getChildCount() == 1, 10_000));
        grid.getChildAt(0).findViewById(R.id.ivImg).performClick();
        Activity preview = ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
        preview.findViewById(R.id.commit).performClick();   // the first start offers the one-day membership
        // Consumes the membership offer's start, so the next click's dialog is the one inspected.
        ApiTestSupport.nextStarted();

        // The second start shows the ad notice dialog instead.
        preview.findViewById(R.id.commit).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Become a member, no ads", ((TextView) notice.findViewById(R.id.tvButton1)).getText().toString());
        notice.findViewById(R.id.tvButton1).performClick();
        assertEquals(1, offers.size());
        // The member button both routes to the subscription page and closes the notice.
        assertFalse(notice.isShowing());

        // A third start shows a fresh notice, whose second button leads to TaskPopPage.
        preview.findViewById(R.id.commit).performClick();
        notice = ShadowDialog.getLatestDialog();
        assertEquals("Watch an ad and start", ((TextView) notice.findViewById(R.id.tvButton2)).getText().toString());
        notice.findViewById(R.id.tvButton2).performClick();
        assertEquals("com.melritec.nwdn.pages.task.TaskPopPage", ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    /** Opens the album as a caller does, over one image, and waits for its grid. */
    private static PhotosActivity openAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The listener does nothing; only the album grid is checked.
        PhotoUtils.createAlbum(caller, false, 1, "Pick", false).start(new PhotoSelectListener() {
            @Override
            public void onPhotosSelected(ArrayList<MediaData> photos, boolean original) {
            }

            @Override
            public void onCancel() {
            }
        });
        PhotosActivity album = ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
        RecyclerView grid = album.findViewById(R.id.rvPhotos);
        // Waits on the adapter's item count rather than child count, so it does not depend on a
        // layout pass.
        assertTrue("the grid never filled", Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 1, 10_000));
        return album;
    }

    @Test
    public void theAlbumAsksForItsBannerAndWithoutOneKeepsListing() throws Exception {
        MediaStoreProvider.install();
        MediaStoreProvider.addImage(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "a.png", "Camera");
        // openAlbum installs no media itself, so the provider and its one image are set up first;
        // the member case below reuses them.
        ViewGroup banner = openAlbum().findViewById(R.id.adContainer);
        Screens.idleUntil(() -> false, 300);
        // Exactly one express ad request, for the album's slot id.
        assertEquals(Arrays.asList("express:YOUR_AD_SLOT_ID"), TTAdNative.REQUESTS);
        // Nothing fills, so the container stays empty while the grid still lists the image.
        assertEquals(0, banner.getChildCount());
        ApiTestSupport.closeAll();

        // a member's album asks for none
        TTAdNative.REQUESTS.clear();
        AccountManager.getInstance().getUserInfo().member = "subscribed";
        // For a member the container is hidden and no request is made.
        assertEquals(View.GONE, openAlbum().findViewById(R.id.adContainer).getVisibility());
        assertTrue(TTAdNative.REQUESTS.isEmpty());
    }

    /** The "/story" feed with its first tab's list shown; answers that list. */
    private static RecyclerView openFeed(int rows) {
        Activity feed = ApiTestSupport.openRoute("/story");
        // The one-element array lets the lambda store the found list, since captured locals must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on each poll because the tab's view may not exist yet; it
        // then waits for exactly rows children.
        assertTrue(Screens.idleUntil(() -> (list[0] = feed.findViewById(R.id.homeStoryList)) != null && list[0].getChildCount() == rows, 5_000));
        return list[0];
    }

    private void publish(String content, int uiType) {
        // Fixed image URLs and task fields; only content and uiType differ between posts.
        StoryNewPostParam param = new StoryNewPostParam("https://img.example/in.png", "https://img.example/out.png", "t1", "photo");
        param.setContent(content);
        param.setUiType(uiType);
        // 0 is the success code newPost returns.
        assertEquals(0, ApiTestSupport.newPost(param));
    }

    @Test
    public void theStoryFeedsAdCardAsksForItsAdAndWithoutOneStaysEmpty() {
        publish("My old photo restored", 0);
        publish("Ad", 4);   // the feed's ad slot, newest first
        RecyclerView list = openFeed(2);
        Screens.idleUntil(() -> false, 300);
        // asked at each bind of the card
        assertEquals(Collections.singleton("express:YOUR_AD_CODE_ID"), new HashSet<>(TTAdNative.REQUESTS));
        // Row 0 is the ad card, newest first, and its container stays empty.
        assertEquals(0, ((ViewGroup) list.getChildAt(0).findViewById(R.id.flAdContainer)).getChildCount());
        // Row 1 is the ordinary post, which has no ad container at all.
        assertTrue(list.getChildAt(1).findViewById(R.id.flAdContainer) == null);
        ApiTestSupport.closeAll();

        // an ad-free (one-day) member's card asks for none
        TTAdNative.REQUESTS.clear();
        AccountManager.getInstance().getUserInfo().vip = 24;
        openFeed(2);
        Screens.idleUntil(() -> false, 300);
        assertTrue(TTAdNative.REQUESTS.isEmpty());
    }
}
