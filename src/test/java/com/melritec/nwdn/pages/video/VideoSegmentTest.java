/*
 * Drives the video segment page under Robolectric against a local API server. setUp logs a user in
 * and sets the credits so the balance reads two pro cards. It puts a 4-second generated clip and a
 * price of one card per second into the shared VideoDataHolder, which the page reads when its
 * route opens, so setUp has to run first. Pressing commit either starts the purchase page, when
 * the selected seconds cost more than the balance, or cuts the clip and starts the upload or task
 * page. That page's work is then checked through the server's task list and the balance falling to
 * 0.
 */
package com.melritec.nwdn.pages.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.video.create.VideoCreateActivity;
import com.melritec.nwdn.pages.video.videocreate.VideoCreateTaskActivity;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.data.VideoLooperResp;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.util.FileUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;

import java.io.File;
import java.util.List;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubserver.ApiServer;

/** The segment of a video to enhance: its pro-card cost against the user's cards, then the video task. */
@RunWith(RobolectricTestRunner.class)
public class VideoSegmentTest {
    /**
     * The one phone number both logins use; the server keys the credits that setUp sets to it.
     */
    private static final String PHONE = "13800000021";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started afresh by setUp and stopped by tearDown; the segment tests read its task list to see
     * that the video task was created.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before agreeing and logging in, since both talk to it.
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        // The credits change only on the server; the app keeps the balance from the first login
        // until a later login reloads it.
        server.setCredits(PHONE, 3, 2);
        // signed in again, the account shows its two pro cards
        ApiTestSupport.loginWithSms(server, PHONE);
        // TestVideos.make is asked for length 4 and register gets 4000 with the same file, so the
        // page's full range, and the whole-video price, rest on 4 s.
        File file = TestVideos.make(new File(app.getCacheDir(), "clip.mp4"), 4);
        TestVideos.register(app, file, 4000);
        // as the frame's result leaves it: the picked video, and the pre-enhance answer with the
        // price of one second of video (the stand-in's one pro card)
        VideoDataHolder.getInstance().updateVideoBean(TestVideos.media(file, 4000));
        VideoLooperResp pre = new VideoLooperResp();
        // The commit check multiplies this by the selected seconds: 1 × 4 = 4 cards for the whole
        // clip, 1 × 2 = 2 for the first half.
        pre.one_second_balance = 1;
        pre.alert_txt = "Each second of the video takes 1 pro card";
        VideoDataHolder.getInstance().updateData(pre);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /**
     * The route opens the page, then the looper runs for a full second on a condition that never
     * holds, so layout and posted work are done before widths are read or buttons clicked.
     */
    private Activity openSegmentPage() {
        Activity page = ApiTestSupport.openRoute("/video/intercept");
        Screens.idleUntil(() -> false, 1_000);
        return page;
    }

    @Test
    public void theWholeVideoCostsMoreCardsThanTheUserHasAndOffersProCards() {
        Activity page = openSegmentPage();
        // 4 s at one card a second: 4 cards against 2
        page.findViewById(R.id.commit).performClick();
        // The balance still reading 2 shows nothing was charged before the purchase page was
        // offered.
        assertEquals(PurchaseProActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
        assertEquals(2, AccountManager.getInstance().getBalance());
    }

    @Test
    public void aSegmentWithinTheCardsIsCutUploadedAndCreatesTheVideoTask() throws Exception {
        Activity page = openSegmentPage();
        // the clip's thumbnail comes from its first frame, which Robolectric cannot decode
        File clip = FileUtils.getDiskCacheDir(app, "thumbnail_.mp4");
        // The frame is registered under the cache path the page writes its cut to, so the
        // thumbnail read of that clip finds a bitmap.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, solid(TestVideos.COLOURS[0]));

        // drag the end of the range to the middle: the first 2 s, 2 cards
        ViewGroup bar = page.findViewById(R.id.seekBarLayout);
        // The range view is the bar's first child; its width must already be laid out, checked
        // next, or the drag would run from and to zero.
        android.view.View range = bar.getChildAt(0);
        assertTrue(range.getWidth() > 0);
        // 12 dp in pixels: the drag starts this far in from the right edge, so the touch lands on
        // the end handle.
        float thumb = 12 * app.getResources().getDisplayMetrics().density;
        // Moving the end from width minus the handle to width / 2 halves the range: of 4 s, the
        // first 2 s, costing 2 cards, which a balance of 2 just covers.
        drag(range, range.getWidth() - thumb, range.getWidth() / 2f);
        page.findViewById(R.id.commit).performClick();

        Intent upload = ApiTestSupport.nextStarted();
        assertEquals(VideoCreateActivity.class.getName(), upload.getComponent().getClassName());
        // The upload page gets the cut clip as its task_video extra, and its path must be the
        // cache file the frame was registered under.
        MediaData cut = upload.getParcelableExtra("task_video");
        assertEquals(clip.getPath(), cut.path);
        // the clip really is the first two seconds (red, then green) of the video
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(clip));
        // jcodec reads the real file, so this checks the cut's actual length; the 0.25 s delta
        // lets it land within a quarter second of 2 s.
        assertEquals(2.0, grab.getVideoTrack().getMeta().getTotalDuration(), 0.25);

        // Opening the upload page runs the upload and task creation; the test polls up to 10 s for
        // exactly one video task for this user, then up to 5 s for the 2 cards to be spent.
        ApiTestSupport.open(upload);
        String userId = AccountManager.getInstance().getUserID();
        assertTrue(Screens.idleUntil(() -> server.videoTaskIds(userId, "video").size() == 1, 10_000));
        assertTrue(Screens.idleUntil(() -> AccountManager.getInstance().getBalance() == 0, 5_000));
    }

    @Test
    public void theVideoTaskPageOpenedWithoutItsMediaCloses() {
        // its route alone, without the picked video and its thumbnail: the page closes in onCreate,
        // and a page that finished there is not started
        Router.startUri(app, "/video/create");
        // Router.startUri only starts an intent; the next started one shows which activity the
        // route resolved to.
        Intent bare = ApiTestSupport.nextStarted();
        assertEquals(VideoCreateTaskActivity.class.getName(), bare.getComponent().getClassName());
        // The activity is built from that same bare intent and taken only through onCreate;
        // isFinishing proves it finished there.
        assertTrue(Robolectric.buildActivity(VideoCreateTaskActivity.class, bare).create().get().isFinishing());
    }

    /**
     * A bitmap of the test video's size filled with one colour, given to the shadow retriever as
     * the cut clip's first frame.
     */
    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(TestVideos.WIDTH, TestVideos.HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Sends a down at fromX, one move halfway, and an up at toX, 50 ms apart along the view's
     * vertical middle, so the range view gets a whole gesture.
     */
    private static void drag(android.view.View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Opens the segment page by the video-enhance route instead, the way a task entry starts it: a
     * MainActionItem of task type video and the holder's picked video as extras, then a second for
     * layout.
     */
    private Activity openVideoTaskSegmentPage() {
        MainActionItem item = new MainActionItem();
        item.taskType = "video";
        item.name = "Video enhance";
        new DefaultUriRequest(app, "/video/enhance").putExtra("task_item", item)
                .putExtra("task_file", VideoDataHolder.getInstance().getVideoBeanWrapper()).start();
        Activity page = ApiTestSupport.open(ApiTestSupport.nextStarted());
        Screens.idleUntil(() -> false, 1_000);
        return page;
    }

    @Test
    public void theSegmentPageOfAVideoTaskAlsoAsksForTheCardsTheWholeVideoCosts() {
        Activity page = openVideoTaskSegmentPage();
        // without the task's own price, a second costs one card: 4 against 2
        page.findViewById(R.id.commit).performClick();
        // The same purchase outcome as by the intercept route, so this route also prices the whole
        // clip before any cut.
        assertEquals(PurchaseProActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSegmentOfAVideoTaskCreatesItsTaskThroughTheTaskCall() throws Exception {
        Activity page = openVideoTaskSegmentPage();
        File clip = FileUtils.getDiskCacheDir(app, "thumbnail_.mp4");
        // what Robolectric cannot read from the cut clip: its first frame and its length
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, solid(TestVideos.COLOURS[0]));
        // On this path the clip's duration is also read after the cut, so 2000 ms is registered
        // with the frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        android.view.View range = ((ViewGroup) page.findViewById(R.id.seekBarLayout)).getChildAt(0);
        // The same drag as in the other segment test: the end handle to the middle, keeping 2 of
        // the 4 s.
        drag(range, range.getWidth() - 12 * app.getResources().getDisplayMetrics().density, range.getWidth() / 2f);
        page.findViewById(R.id.commit).performClick();

        Intent create = ApiTestSupport.nextStarted();
        assertEquals(VideoCreateTaskActivity.class.getName(), create.getComponent().getClassName());
        // The task page gets the price the segment page worked out: 2 seconds × 1 card = 2.
        assertEquals(2, create.getIntExtra("task_video_pro_count", 0));
        assertEquals(2.0, FrameGrab.createFrameGrab(NIOUtils.readableChannel(clip)).getVideoTrack().getMeta().getTotalDuration(), 0.25);
        // Opening the task page creates the task through the server's task call; the polls then
        // wait for one video task and a balance of 0.
        ApiTestSupport.open(create);
        String userId = AccountManager.getInstance().getUserID();
        assertTrue(Screens.idleUntil(() -> server.videoTaskIds(userId, "video").size() == 1, 10_000));
        assertTrue(Screens.idleUntil(() -> AccountManager.getInstance().getBalance() == 0, 5_000));
    }
}
