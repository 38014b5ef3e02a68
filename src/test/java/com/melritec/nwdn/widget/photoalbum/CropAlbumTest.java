package com.melritec.nwdn.widget.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * The crop album (PhotosCropActivity, opened by its launcher for a result): each pick goes through
 * the crop screen, the picks can be reordered by drag, and the commit hands back the cut files.
 * Real graphics, as the crop maps its frame onto the photo by matrix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAlbumTest {
    private ApiServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MediaStoreProvider.install();
        dir = app.getExternalFilesDir("DCIM");
        MediaStoreProvider.addImage(dir, "a.png", "Camera");
        MediaStoreProvider.addImage(dir, "b.png", "Camera");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Taps the grid cell, then confirms the crop screen it opens with its default frame. */
    private static void pickAndCrop(PhotosCropActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.mediaList);
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImg).performClick();
        Intent cropIntent = shadowOf(album).getNextStartedActivity();
        UCropActivity crop = ApiTestSupport.open(cropIntent);
        UCropView view = crop.findViewById(R.id.ucrop);
        assertTrue(Screens.idleUntil(() -> view.getCropImageView().getDrawable() != null, 10_000));
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertTrue(Screens.idleUntil(crop::isFinishing, 10_000));
        shadowOf(album).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Holds the strip's first pick, then drags it over the second. */
    private static void dragFirstOverSecond(RecyclerView strip) {
        layout(strip);
        View first = strip.getChildAt(0);
        View second = strip.getChildAt(1);
        float y = first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getLeft() + 10, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int x = first.getLeft() + 10; x <= second.getRight(); x += 8) {
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, second.getRight(), y, 0));
        Screens.idleUntil(() -> false, 300);
    }

    @Test
    public void picksAreCutReorderedAndHandedBack() {
        PhotosCropActivity album = openCropAlbum();

        pickAndCrop(album, 0); // b.png, the newest
        pickAndCrop(album, 1); // a.png
        RecyclerView strip = album.findViewById(R.id.selectedList);
        assertEquals(2, strip.getAdapter().getItemCount());
        dragFirstOverSecond(strip);

        // both picks were cut to one frame, so the commit is open
        assertTrue(album.findViewById(R.id.commitButton).isEnabled());
        album.findViewById(R.id.commitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<MediaData> picks = shadowOf(album).getResultIntent().getParcelableArrayListExtra("KeyOfPhotosResult");
        assertEquals(2, picks.size());
        assertTrue(picks.get(0).originalPath.endsWith("a.png"));
        assertTrue(picks.get(1).originalPath.endsWith("b.png"));
        for (MediaData pick : picks) {
            File cut = new File(pick.path);
            assertTrue(cut.getName().startsWith("Crop_"));
            assertEquals(cut.length(), pick.size);
            assertTrue(cut.length() > 0 && cut.length() != new File(pick.originalPath).length());
            // cut from the 240 x 120 photo, with the frame's ratio reported
            assertTrue(pick.width < 240 && pick.aspectRatio > 0);
        }
        // the second crop opens on the frame of the first, as the commit needs one ratio for all
        assertEquals(picks.get(0).aspectRatio, picks.get(1).aspectRatio, 0.01f);
    }

    @Test
    public void sendWithNoPickHandsBackAnEmptyList() {
        PhotosCropActivity album = openCropAlbum();

        assertTrue(album.findViewById(R.id.commitButton).isEnabled());
        album.findViewById(R.id.commitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<MediaData> picks = shadowOf(album).getResultIntent().getParcelableArrayListExtra("KeyOfPhotosResult");
        assertEquals(0, picks.size());
    }

    /** Opens the crop album for up to 3 picks, as a caller does, once it shows the two photos. */
    private static PhotosCropActivity openCropAlbum() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoUtils.createAlbum(caller, false, 3, "Crop", false);
        PhotosCropActivity.launchForResult(caller, 7);
        PhotosCropActivity album = ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
        RecyclerView grid = album.findViewById(R.id.mediaList);
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 2, 10_000));
        return album;
    }

}
