/*
 * Runs the batch album against a fake MediaStore holding three PNGs in a "Camera" bucket, with
 * storage and camera permissions granted up front. A bare FragmentActivity acts as the caller:
 * PhotoUtils.createAlbum sets a pick limit of 2 before PhotosBatchActivity is launched from it.
 * The test taps grid cells through tap(), then follows the header's "next" to the batch type
 * dialog and the review intent it starts.
 */
package com.melritec.nwdn.pages.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.batch.photo.BatchTaskItem;
import com.melritec.nwdn.pages.batch.photo.BatchTypeDialog;
import com.melritec.nwdn.pages.batch.photo.PhotosBatchActivity;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;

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

import stubserver.ApiServer;

/** The batch album (PhotosBatchActivity, opened by its launcher): pick pictures, then a batch type. */
@RunWith(RobolectricTestRunner.class)
public class BatchAlbumTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        ApiTestSupport.loginWithSms(server, "13812345678");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the album opens so it can query the media store without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The provider is installed first; the three images are added in the order a, b, c.
        MediaStoreProvider.install();
        File dir = app.getExternalFilesDir("DCIM");
        MediaStoreProvider.addImage(dir, "a.png", "Camera");
        MediaStoreProvider.addImage(dir, "b.png", "Camera");
        MediaStoreProvider.addImage(dir, "c.png", "Camera");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private static void tap(RecyclerView grid, int position) {
        // A fixed 1080×1920 measure and layout binds the cells, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The click goes to the cell's ivImg, the view that toggles the pick.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImg).performClick();
    }

    @Test
    public void twoPicksGoToTheBatchReviewWithTheChosenTypeAndAThirdIsRefused() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The 2 here is the limit the count text and the refusal toast report below.
        PhotoUtils.createAlbum(caller, false, 2, "Batch", false);
        PhotosBatchActivity.launchFromActivity(caller, 3);
        PhotosBatchActivity album = ApiTestSupport.open(shadowOf(caller).getNextStartedActivity());
        RecyclerView grid = album.findViewById(R.id.rvPhotos);
        // Waits until all three seeded images have loaded into the grid.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getItemCount() == 3, 10_000));

        tap(grid, 0);
        tap(grid, 1);
        TextView count = album.findViewById(R.id.selectedCountText);
        // The count text is formatted with 2 picked of at most 2.
        assertEquals(album.getString(R.string.photo_batch_muilt_selected_done, 2, 2), count.getText().toString());
        tap(grid, 2);
        // The third pick is refused with the max hint, and the count text stays as it was.
        assertEquals(album.getString(R.string.photo_batch_muilt_selected_max_hint, 2), ApiTestSupport.lastToast());
        assertEquals(album.getString(R.string.photo_batch_muilt_selected_done, 2, 2), count.getText().toString());

        // the title's "next" (its text passes the tap to the header slot that listens)
        ((View) album.findViewById(R.id.batchNext).getParent()).performClick();
        assertTrue("no type picker", Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BatchTypeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        Dialog types = ShadowDialog.getLatestDialog();
        ViewGroup list = types.findViewById(R.id.typeList);
        // The dialog offers two batch types; the first is picked, and the dialog closes on the
        // pick.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        assertFalse(types.isShowing());

        Intent review = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.pages.batch.pre.BatchTaskPreActivity", review.getComponent().getClassName());
        assertEquals("photo", ((BatchTaskItem) review.getSerializableExtra("task_item")).taskType);
        ArrayList<MediaData> images = review.getParcelableArrayListExtra("image_list");
        assertEquals(2, images.size());
        // The two picks are c.png and b.png, so a.png, added first, sat at position 2 and was the
        // refused third tap.
        assertTrue(images.get(0).path.endsWith("c.png"));
        assertTrue(images.get(1).path.endsWith("b.png"));
    }
}
