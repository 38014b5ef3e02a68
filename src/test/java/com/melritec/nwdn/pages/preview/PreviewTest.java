/*
 * Exercises the pre-task preview page with the test ApiServer, a logged-in user, granted storage
 * and camera permissions, and a gallery holding one image. The page is reached through
 * TaskJumpUtil.goAlbum from a bare FragmentActivity. pickAndPreview lays out the album grid so its
 * first cell exists, taps it and opens the preview intent that follows. passOneDayOffer takes up
 * the one-day page that the first commit opens, so the next commit reaches the ad notice or the
 * no-pro dialog. Tests check the shown photo and ad tip, the crop round trip, the pro gate, the
 * share sheet's channels, and a video task's start.
 */
package com.melritec.nwdn.pages.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.video.TestVideos;
import com.melritec.nwdn.widget.photoalbum.PhotosActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The preview before a task (/multimedia/preview/page), reached as the app reaches it: a task's
 * album (TaskJumpUtil.goAlbum), one picked photo, then the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private ApiServer server;
    /**
     * The activity that starts the album; shadowOf(caller).getNextStartedActivity() also returns
     * the intent the album starts for the preview.
     */
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        ApiTestSupport.loginWithSms(server, "13812345678");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MediaStoreProvider.install();
        // old.png is the only gallery image, and pickAndPreview waits for exactly one row.
        MediaStoreProvider.addImage(app.getExternalFilesDir("DCIM"), "old.png", "Camera");
        // setup() takes the activity through its create, start and resume lifecycle, so it can
        // start other activities.
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /**
     * payType "free" leads to the ad path and "pro" to the pro-credit check in the tests below.
     */
    private static MainActionItem task(String payType) {
        MainActionItem item = new MainActionItem();
        item.name = "Restore";
        item.taskType = "restore";
        item.payType = payType;
        item.photograph = "1";
        return item;
    }

    /** Picks the one photo in the task's album; answers the preview it opens. */
    private MultimediaPreviewActivity pickAndPreview(MainActionItem item) {
        TaskJumpUtil.goAlbum(caller, item, false);
        PhotosActivity album = ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
        RecyclerView grid = album.findViewById(R.id.rvPhotos);
        // Waits up to 10 s for the single gallery image to reach the album's adapter.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 1, 10_000));
        // The grid is measured and laid out by hand at 1080 by 1920, because without a layout pass
        // findViewHolderForAdapterPosition(0) returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The tap goes to the ivImg view inside the cell rather than to the row itself.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImg).performClick();
        Intent preview = shadowOf(caller).getNextStartedActivity();
        assertEquals(MultimediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return ApiTestSupport.open(preview);
    }

    /** The first start offers the one-day membership (once); it opens that page instead. */
    private static void passOneDayOffer(MultimediaPreviewActivity preview) {
        // This first commit only opens the one-day page; its intent is consumed here and checked
        // by class.
        preview.findViewById(R.id.commit).performClick();
        assertEquals("com.melritec.nwdn.pages.purchase.oneday.PurchaseOneDayActivity",
                ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void showsThePickedPhotoAndStartOpensTheTaskWithIt() {
        MultimediaPreviewActivity preview = pickAndPreview(task("free"));
        assertEquals("Restore", ((TextView) preview.findViewById(R.id.header_title)).getText().toString());
        ImageView picture = preview.findViewById(R.id.picture_view);
        assertTrue("the photo is not shown", Screens.idleUntil(() -> picture.getDrawable() != null, 10_000));
        // a user without membership is told an ad comes before the task
        View adTip = preview.findViewById(R.id.adTaskImageTip);
        // The tip may show only after a check finishes, hence the wait of up to 5 s.
        assertTrue(Screens.idleUntil(() -> adTip.getVisibility() == View.VISIBLE, 5_000));

        passOneDayOffer(preview);
        // After the offer, the commit shows the ad notice instead of starting the task.
        preview.findViewById(R.id.commit).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeShowAdDialog && notice.isShowing());
        // tvButton2 goes on past the notice, which starts the task page.
        notice.findViewById(R.id.tvButton2).performClick();

        Intent started = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.pages.task.TaskPopPage", started.getComponent().getClassName());
        MediaData picked = started.getParcelableExtra("task_file");
        assertTrue(picked.path.endsWith("old.png"));
        assertEquals("Restore", ((MainActionItem) started.getSerializableExtra("task_item")).name);
        // task_type is read as a boolean extra, with false as the fallback if it is absent.
        assertTrue(started.getBooleanExtra("task_type", false));
    }

    /** The crop maps its frame onto the photo by matrix: real graphics, not Robolectric's stand-ins. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCropScreenReturnsASquareCutThatTheTaskTakes() {
        MultimediaPreviewActivity preview = pickAndPreview(task("free"));
        File original = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "old.png");
        preview.findViewById(R.id.crop).performClick();
        Intent cropIntent = shadowOf(preview).getNextStartedActivity();
        UCropActivity crop = ApiTestSupport.open(cropIntent);
        GestureCropImageView image = ((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView();
        assertTrue("the photo never reached the crop screen", Screens.idleUntil(() -> image.getDrawable() != null, 10_000));
        // the user picks the square frame, then confirms
        for (View ratio : ApiTestSupport.allViews(crop, AspectRatioTextView.class)) {
            if ("1:1".contentEquals(((TextView) ratio).getText())) {
                ((View) ratio.getParent()).performClick();
            }
        }
        // The crop is confirmed through its menu item; the activity finishes once the cut is done,
        // waited on for up to 10 s.
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertTrue(Screens.idleUntil(crop::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's result is handed to the preview explicitly with receiveResult, under the
        // intent that started the crop.
        shadowOf(preview).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // The cut lands in the external cache as Crop_ plus the original name; a length that
        // differs from old.png shows a new file was written.
        File cut = new File(preview.getExternalCacheDir(), "Crop_old.png");
        assertTrue(cut.length() > 0 && cut.length() != original.length());
        passOneDayOffer(preview);
        preview.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButton2).performClick();
        MediaData picked = ApiTestSupport.nextStarted().getParcelableExtra("task_file");
        assertEquals(cut.getPath(), picked.path);
        assertEquals(cut.length(), picked.size);
        // The square frame gives equal width and height and an aspect ratio of 1 within 0.01.
        assertEquals(picked.width, picked.height);
        assertEquals(1f, picked.aspectRatio, 0.01f);
    }

    @Test
    public void aProTaskWithoutProCreditsOffersProInsteadOfStarting() {
        // a pro task asks no ad (nor the server about one)
        MultimediaPreviewActivity preview = pickAndPreview(task("pro"));
        // A fixed 300 ms idle gives any ad lookup time to change the tip before its visibility is
        // checked.
        Screens.idleUntil(() -> false, 300);
        assertEquals(View.GONE, preview.findViewById(R.id.adTaskImageTip).getVisibility());
        passOneDayOffer(preview);
        preview.findViewById(R.id.commit).performClick();

        Dialog noPro = ShadowDialog.getLatestDialog();
        assertTrue(noPro.isShowing());
        assertEquals(preview.getString(R.string.task_with_no_pro_tip),
                ((TextView) noPro.findViewById(R.id.tv_content)).getText().toString());
        // A fixed 300 ms pause before checking that nothing started, so a late start would still
        // be caught.
        Screens.idleUntil(() -> false, 300);
        assertNull("the task started without pro credits", shadowOf(preview).getNextStartedActivity());

        // The dialog's first button opens the pro purchase page.
        noPro.findViewById(R.id.tv_btn_1).performClick();
        assertEquals("com.melritec.nwdn.pages.purchase.WxPurchaseProActivity",
                ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theShareSheetListsTheServersChannels() {
        // Channels are loaded before the preview opens, so the sheet lists the server's channels.
        ApiTestSupport.loadShareChannels();
        MultimediaPreviewActivity preview = pickAndPreview(task("free"));
        // The header's right menu opens the share sheet.
        preview.findViewById(R.id.header_right_menu_text_layout).performClick();
        List<String> names = new ArrayList<>();
        for (TextView channel : ApiTestSupport.shareSheetChannels()) {
            names.add(channel.getText().toString());
        }
        assertEquals("[More, WeChat, Moments, QQ, Weibo, Douyin]", names.toString());   // no "Community", as on the share page
    }

    @Test
    public void aVideoTaskStartsWithTheVideoAndItsFirstFrameAsThumbnail() throws Exception {
        // as the album opens the preview for a video task (TaskJumpUtil.goAlbum)
        Application app = RuntimeEnvironment.getApplication();
        // The clip is written to the cache dir and registered with the app's media store;
        // TestVideos.media then describes it as the MediaData the preview receives.
        File video = TestVideos.make(new File(app.getCacheDir(), "clip.mp4"), 2);
        TestVideos.register(app, video, 2000);
        MainActionItem item = task("free");
        item.taskType = "video";
        // The preview is routed directly with the task and the video as extras, without going
        // through the album.
        new DefaultUriRequest(app, "/multimedia/preview/page").putExtra("task_item", item)
                .putExtra("task_file", TestVideos.media(video, 2000)).start();
        MultimediaPreviewActivity preview = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // A video task shows the video_lin layout.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.video_lin).getVisibility());

        passOneDayOffer(preview);
        preview.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButton2).performClick();
        Intent started = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.pages.task.TaskPopPage", started.getComponent().getClassName());
        assertEquals(video.getPath(), ((MediaData) started.getParcelableExtra("task_file")).path);
        // The thumb extra names a non-empty image file made from the clip.
        assertTrue(new File(((MediaData) started.getParcelableExtra("thumb")).path).length() > 0);
    }
}
