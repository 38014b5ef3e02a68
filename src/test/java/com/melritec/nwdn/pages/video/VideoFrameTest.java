/*
 * Exercises picking a still from a video and the pre-enhance path that follows it, against a stub
 * API server. setUp logs in, makes a 4 s clip of red, green, blue and yellow seconds and registers
 * it with the retriever shadow. A frame taken at a given percent can then be told by its centre
 * colour. pickFrameAt is shared: it opens a frame page, waits for the strip, seeks and commits,
 * and each test follows what was started. Native graphics lets bitmaps really be compressed and
 * decoded, so pixel colours can be checked.
 */
package com.melritec.nwdn.pages.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.frameresult.FrameResultActivity;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreCreateActivity;
import com.melritec.nwdn.pages.video.intercept.VideoInterceptActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.util.FileUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiServer;

/** A frame of a video: picked at the chosen time, uploaded, its pre-enhance task run to the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFrameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private MediaData video;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13800000020");
        // Four seconds, one per entry of COLOURS.
        File file = TestVideos.make(new File(app.getCacheDir(), "clip.mp4"), 4);
        // The same 4000 ms goes to register and media, so the shadow's duration matches the
        // MediaData.
        TestVideos.register(app, file, 4000);
        video = TestVideos.media(file, 4000);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private Activity pickFrameAt(String route, int percent) {
        MainActionItem item = new MainActionItem();
        item.taskType = "video_pre";
        item.name = "Video frame";
        // The route chooses the page: "/video/frame/select" leads to upload, "/video/frame" saves
        // to the cache.
        new DefaultUriRequest(app, route).putExtra("task_item", item).putExtra("task_file", video).start();
        Activity select = ApiTestSupport.open(ApiTestSupport.nextStarted());
        RecyclerView strip = select.findViewById(R.id.video_frames_recyclerView);
        // the strip: ten frames, one every tenth of the video
        assertTrue(Screens.idleUntil(() -> strip.getAdapter().getItemCount() == 10, 5_000));
        SeekBar bar = select.findViewById(R.id.seekBar);
        // setProgress does not call onStopTrackingTouch, so the test calls it through the shadow's
        // listener, as after a drag.
        bar.setProgress(percent);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        select.findViewById(R.id.commit).performClick();
        // Returned so callers can check toasts or what the page started.
        return select;
    }

    @Test
    public void aFramePickedAtTheChosenTimeIsUploadedAndItsPreEnhanceTaskRunsToTheResult() throws Exception {
        pickFrameAt("/video/frame/select", 75);
        Intent upload = ApiTestSupport.nextStarted();
        assertEquals(VideoPreCreateActivity.class.getName(), upload.getComponent().getClassName());
        // 75% of 4 s is 3 s: the fourth second, yellow
        MediaData frame = upload.getParcelableExtra("task_photo");
        // centre reads the middle pixel of the frame JPEG the page wrote.
        assertTrue(TestVideos.near(centre(frame.path), TestVideos.COLOURS[3]));

        Activity running = ApiTestSupport.open(upload);
        String userId = AccountManager.getInstance().getUserID();
        // A video_pre task for the user shows the frame was uploaded and its task created.
        assertTrue(Screens.idleUntil(() -> !server.videoTaskIds(userId, "video_pre").isEmpty(), 5_000));
        // the task is polled until it is done (queued, running, done), then the result opens
        Intent result = null;
        // Each round idles the main looper 16 s of virtual time, then waits up to 1 s for a
        // started activity. There are at most six rounds, and the loop stops once the result
        // intent is taken.
        for (int poll = 0; poll < 6 && result == null; poll++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            Screens.idleUntil(() -> shadowOf(running).peekNextStartedActivity() != null, 1_000);
            result = shadowOf(running).getNextStartedActivity();
        }
        assertNotNull("no result", result);
        assertEquals(FrameResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(running.isFinishing());
        assertEquals(2, AccountManager.getInstance().getVideoPreQuota());

        // the result: the uploaded frame before and after, under each set the server made
        FrameResultActivity shown = ApiTestSupport.open(result);
        RecyclerView sets = shown.findViewById(R.id.rvSets);
        assertEquals(2, sets.getAdapter().getItemCount());
        assertEquals("Clear", ((TextView) shown.findViewById(R.id.frame_result_hint)).getText().toString());
        // choosing the other set shows it and keeps it for the video task
        sets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        sets.layout(0, 0, 1080, 144);
        sets.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Vivid", ((TextView) shown.findViewById(R.id.frame_result_hint)).getText().toString());
        assertEquals("Vivid", VideoDataHolder.getInstance().getSetTitle());
        // and on to choosing the segment of the video
        shown.findViewById(R.id.tvCommit).performClick();
        assertEquals(VideoInterceptActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
        // The first sub-item's input is the uploaded frame, saved as JPEG.
        String uploaded = VideoDataHolder.getInstance().getSubList().get(0).inputUrl;
        assertTrue(uploaded.endsWith(".jpg"));
        // Still exactly one video_pre task: choosing a set and going on created none.
        assertEquals(Collections.singletonList(server.videoTaskIds(userId, "video_pre").get(0)),
                server.videoTaskIds(userId, "video_pre"));
    }

    @Test
    public void theFramePageOfATaskSavesTheFrameAtTheChosenTime() throws Exception {
        pickFrameAt("/video/frame", 25);
        // 25% of 4 s is 1 s: the second second, green; the task page takes it from the cache
        File frame = FileUtils.getDiskCacheDir(app, "select_frame_image.jpg");
        assertTrue(Screens.idleUntil(frame::exists, 5_000));
        assertTrue(TestVideos.near(centre(frame.getPath()), TestVideos.COLOURS[1]));
    }

    @Test
    public void aFrameWhoseAdCannotLoadGoesOnToItsResultAfterTheSubscriptionPage() throws Exception {
        // a non-member asked for an ad before the pre-enhance: no ad fills, so the subscription
        // page shows instead, and the task still goes on to its result
        File jpeg = new File(app.getCacheDir(), "frame.jpg");
        // A solid green JPEG of the test size is written and wrapped as MediaData, so the
        // uploading page opens without any picking.
        Bitmap picture = Bitmap.createBitmap(TestVideos.WIDTH, TestVideos.HEIGHT, Bitmap.Config.ARGB_8888);
        picture.eraseColor(TestVideos.COLOURS[1]);
        try (OutputStream out = Files.newOutputStream(jpeg.toPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MediaData frame = new MediaData(jpeg.getName(), Uri.fromFile(jpeg), jpeg.getPath(), 0,
                TestVideos.WIDTH, TestVideos.HEIGHT, jpeg.length(), 0, "image/jpeg");
        new DefaultUriRequest(app, "/video/frame/uploading").putExtra("task_photo", frame)
                .putExtra("task_need_show_ad", true).start();
        Activity running = ApiTestSupport.open(ApiTestSupport.nextStarted());

        boolean subscription = false;
        Intent result = null;
        for (int poll = 0; poll < 6 && result == null; poll++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            Screens.idleUntil(() -> false, 500);
            // Drains every started activity in this round. The result page is kept, and any other
            // started page counts as the subscription page.
            for (Intent next; (next = shadowOf(running).getNextStartedActivity()) != null; ) {
                if (FrameResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                    result = next;
                } else {
                    subscription = true;
                }
            }
        }
        assertTrue("no subscription page", subscription);
        assertNotNull("no result", result);
    }

    /**
     * For example, a 64x48 frame is sampled at (32,24).
     */
    private static int centre(String jpegPath) throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(jpegPath).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void aUserWithNoFrameEnhancementsLeftIsRefused() {
        // Set before the page opens, so the commit meets a quota of zero.
        AccountManager.getInstance().updateVideoPreQuota(0);
        Activity select = pickFrameAt("/video/frame/select", 50);
        assertEquals(select.getString(R.string.video_select_frame_limit), ApiTestSupport.lastToast());
        // Nothing started: the commit stopped at the toast.
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
