/*
 * Covers a batch task from the review page to the create page. openReview sets the account's Pro
 * cards on the stub server, signs in again, and fills PhotoResultHolder with two sample PNGs. It
 * then routes to /task/pop/batch/pre with a one-entry type list, as the album would. The type
 * costs 1 Pro card, so the review's commit either starts the batch or offers a purchase, depending
 * on the balance. PhotoResultHolder is static, so it is cleared both in openReview and in tearDown
 * to keep picks from carrying over between tests.
 */
package com.melritec.nwdn.pages.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.batch.photo.BatchTaskItem;
import com.melritec.nwdn.pages.batch.pre.BatchTaskPreActivity;
import com.melritec.nwdn.pages.batch.task.BatchTaskCreateActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Batch tasks: review the picked pictures (/task/pop/batch/pre), then upload and create (/task/pop/batch). */
@RunWith(RobolectricTestRunner.class)
public class BatchTaskTest {
    private static final String PHONE = "13800000041";
    private ApiServer server;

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
        PhotoResultHolder.clear();
    }

    /** The review page over two pictures picked in the batch album, as the album opens it. */
    private BatchTaskPreActivity openReview(int proCards) throws Exception {
        server.setCredits(PHONE, 0, proCards);
        ApiTestSupport.loginWithSms(server, PHONE);   // the app reads the credits at sign-in
        // A limit of 9 shows in the review as "of 9".
        AlbumConfig.maxCount = 9;
        PhotoResultHolder.clear();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
            // Each pick becomes a MediaData pointing at its written file, with the file's length
            // passed in.
            PhotoResultHolder.add(new MediaData(name, Uri.fromFile(file), file.getPath(), 0, 240, 120, file.length(), 0, "image/png"));
        }
        BatchTaskItem type = new BatchTaskItem();
        type.name = "Batch restore";
        // indexId and taskType share the value "photo".
        type.indexId = type.taskType = "photo";
        // proNum 1 is the cost shown on the commit button: "1 Pro cards".
        type.proNum = 1;
        type.taskNum = 10;
        // The review receives the chosen type, a list holding only that type, and the holder's own
        // list of picks.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/task/pop/batch/pre")
                .putExtra("task_item", type)
                .putExtra("data", new ArrayList<>(Collections.singletonList(type)))
                .putExtra("image_list", PhotoResultHolder.results)
                .start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    @Test
    public void aBatchOfTwoPicturesIsUploadedAndMadeOneBatchTask() throws Exception {
        BatchTaskPreActivity review = openReview(5);
        assertEquals("2 of 9 picked", ((TextView) review.findViewById(R.id.tvSelectedCount)).getText().toString());
        TextView commit = review.findViewById(R.id.tvCommit);
        // With 5 cards and 1 needed, the button offers to start.
        assertEquals("Start (1 Pro cards)", commit.getText().toString());
        commit.performClick();

        Intent next = ApiTestSupport.nextStarted();
        assertEquals(BatchTaskCreateActivity.class.getName(), next.getComponent().getClassName());
        BatchTaskCreateActivity batch = ApiTestSupport.open(next);
        View result = batch.findViewById(R.id.resultGroup);
        // The result group shows once both uploads and the task creation are done.
        assertTrue(Screens.idleUntil(() -> result.getVisibility() == View.VISIBLE, 10_000));
        // One batch task holding both pictures reached the server.
        assertEquals(Collections.singletonList(2), server.taskPictureCounts(PHONE));
        assertEquals("Uploading 2 of 2", ((TextView) batch.findViewById(R.id.progressText)).getText().toString());
    }

    @Test
    public void withTooFewProCardsTheReviewOffersThePurchase() throws Exception {
        BatchTaskPreActivity review = openReview(0);
        TextView commit = review.findViewById(R.id.tvCommit);
        // With 0 cards against 1 needed, the button turns into a purchase offer and opens the Pro
        // purchase page instead of creating anything.
        assertEquals("1 Pro cards needed: buy Pro cards", commit.getText().toString());
        commit.performClick();
        assertEquals("com.melritec.nwdn.pages.purchase.PurchaseProActivity", ApiTestSupport.nextStarted().getComponent().getClassName());
    }
}
