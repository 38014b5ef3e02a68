/*
 * Drives the image album under Robolectric over three images put in a fake media store, two in a
 * "Camera" folder and one in "Screenshots". Each test opens the album through
 * PhotoUtils.createAlbum from a throwaway caller activity, taps grid cells or folder rows, and
 * checks what the selection listener adds to handedBack. setUp grants the permissions and adds the
 * images before any album starts, and tearDown closes what was opened before stopping the stub
 * server.
 */
package com.melritec.nwdn.widget.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** The album (/photo/album) over images in the media store, opened through the album builder. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private ApiServer server;
    /**
     * Filled by onPhotosSelected in the order it hands the picks over; JUnit makes a new instance
     * per test, so each test starts with it empty.
     */
    private final List<MediaData> handedBack = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Installed before the images are added; the three adds give the grid its count of 3 and
        // the folder rows "Camera 2" and "Screenshots 1".
        MediaStoreProvider.install();
        File dir = app.getExternalFilesDir("DCIM");
        MediaStoreProvider.addImage(dir, "a.png", "Camera");
        MediaStoreProvider.addImage(dir, "b.png", "Camera");
        MediaStoreProvider.addImage(dir, "c.png", "Screenshots");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Opens the album for up to count picks, as a caller does, and waits for the grid. */
    private PhotosActivity openAlbum(int count) {
        PhotosActivity album = startAlbum(count);
        // Waits up to 10 seconds for all three images from setUp; with another image set this
        // count never matches and the assert fails.
        assertTrue("the grid never filled", Screens.idleUntil(() -> grid(album).getAdapter().getItemCount() == 3, 10_000));
        return album;
    }

    private PhotosActivity startAlbum(int count) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoUtils.createAlbum(caller, false, count, "Pick", false).start(new PhotoSelectListener() {
            @Override
            public void onPhotosSelected(ArrayList<MediaData> photos, boolean original) {
                handedBack.addAll(photos);
            }

            @Override
            public void onCancel() {
            }
        });
        // The album is the next activity the caller started, brought up by ApiTestSupport.open.
        return ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
    }

    private static RecyclerView grid(PhotosActivity album) {
        return album.findViewById(R.id.rvPhotos);
    }

    private static View cell(PhotosActivity album, int position) {
        RecyclerView grid = grid(album);
        // RecyclerView makes view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition gives null and the itemView access throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(PhotosActivity album, int position) {
        cell(album, position).findViewById(R.id.ivImg).performClick();
        // The condition never holds, so this only lets the main looper run for 100 ms and the
        // click's effects settle before the next step.
        Screens.idleUntil(() -> false, 100);
    }

    @Test
    public void listsTheImagesByFolderAndAFolderShowsOnlyItsOwn() {
        PhotosActivity album = openAlbum(2);
        // Opens the folder list, whose rows are read after the same measure and layout as the
        // grid.
        album.findViewById(R.id.llAlbum).performClick();
        Screens.idleUntil(() -> false, 500);
        RecyclerView folders = album.findViewById(R.id.rvAlbumItems);
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View row = folders.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " " + ((TextView) row.findViewById(R.id.tvCount)).getText());
        }
        assertTrue(rows.toString(), rows.contains("Camera 2") && rows.contains("Screenshots 1"));
        // The first row counts every image: the pattern strips all up to the last space, so a row
        // ending " 3" becomes "3".
        assertEquals("3", rows.get(0).replaceAll(".* ", ""));

        // Picking the Screenshots row reloads the grid with that folder's one image, c.png.
        folders.findViewHolderForAdapterPosition(rows.indexOf("Screenshots 1")).itemView.performClick();
        assertTrue(Screens.idleUntil(() -> grid(album).getAdapter().getItemCount() == 1, 5_000));
        assertEquals("Screenshots", ((TextView) album.findViewById(R.id.tvTypeName)).getText().toString());
        assertTrue(((PhotosLAdapter) grid(album).getAdapter()).getItem(0).getRealPath().endsWith("c.png"));
    }

    @Test
    public void twoPicksConfirmedGoBackToTheCaller() {
        PhotosActivity album = openAlbum(2);
        // Position 0 holds c.png and position 2 holds a.png, newest first; the asserts below show
        // picks come back in the order they were made.
        tap(album, 0);
        tap(album, 2);
        TextView done = album.findViewById(R.id.header_right_menu_text);
        // The done label carries the pick count in parentheses, "(2)" after two picks.
        assertEquals(album.getString(R.string.gallery_muilt_selected_done) + "(2)", done.getText().toString());

        // The listener runs within this click, so the asserts need no idling.
        album.findViewById(R.id.header_right_menu_text_layout).performClick();
        assertEquals(2, handedBack.size());
        assertTrue(handedBack.get(0).path.endsWith("c.png"));
        assertTrue(handedBack.get(1).path.endsWith("a.png"));
        assertNotNull(handedBack.get(0).uri);
    }

    @Test
    public void aPickPastTheLimitIsRefused() {
        PhotosActivity album = openAlbum(2);
        tap(album, 0);
        tap(album, 1);
        // With count 2 and two picks held, this third pick is refused: its check stays off and the
        // label keeps "(2)".
        tap(album, 2);
        assertFalse(cell(album, 2).findViewById(R.id.ivCheck).isSelected());
        assertTrue(cell(album, 1).findViewById(R.id.ivCheck).isSelected());
        assertEquals(album.getString(R.string.gallery_muilt_selected_done) + "(2)",
                ((TextView) album.findViewById(R.id.header_right_menu_text)).getText().toString());

        // a picked one can be dropped, which frees its place
        tap(album, 0);
        // Dropping c.png freed a place, so a.png is taken and comes back after b.png, the pick
        // that stayed.
        tap(album, 2);
        album.findViewById(R.id.header_right_menu_text_layout).performClick();
        assertEquals(2, handedBack.size());
        assertTrue(handedBack.get(0).path.endsWith("b.png"));
        assertTrue(handedBack.get(1).path.endsWith("a.png"));
    }

    @Test
    public void refusedStorageAccessClosesTheAlbumWithoutListingAnything() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PhotosActivity album = startAlbum(2);
        // The album asks for permissions on start, storage read first.
        String[] asked = shadowOf(album).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // refused, with "don't ask again": the album explains, and either answer leaves it
        album.onRequestPermissionsResult(0, asked, new int[]{-1, -1, -1});
        // The refusal, given as -1 for all three, shows an explanation dialog instead of loading.
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        explain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.idleUntil(album::isFinishing, 2_000));
        // Nothing was listed and the listener never ran, so handedBack stays empty.
        assertEquals(0, grid(album).getAdapter().getItemCount());
        assertTrue(handedBack.isEmpty());
    }
}
