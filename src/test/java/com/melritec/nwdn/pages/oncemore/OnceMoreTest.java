/*
 * Drives the once-more page against the test ApiServer with a logged-in user. The test uploads one
 * sample picture and routes to /once/more with that picture as both input and output. It waits for
 * the server's actions to fill the list, taps one, then follows the two ways on: the after picture
 * goes to the preview with that action, and the album button opens the album and closes the page.
 * setUp starts the server before loginWithSms, which is given it; tearDown closes opened pages
 * before stopping the server.
 */
package com.melritec.nwdn.pages.oncemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Once more (/once/more): another action on a before/after pair. */
@RunWith(RobolectricTestRunner.class)
public class OnceMoreTest {
    private static final String PHONE = "13800000143";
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
    }

    @Test
    public void theServersActionsAreListedAndOneRunsOnThePicture() throws Exception {
        // The sample photo is written to the cache dir and uploaded first; the returned url feeds
        // both input_url and output_url, so before and after are the same picture.
        String url = ApiTestSupport.upload(Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pair.png")));
        // Routes are recorded before the page starts, so no request to them can come earlier than
        // the recording; the returned lists fill as the page routes there.
        List<UriRequest> preview = ApiTestSupport.recordRoute("/multimedia/preview/page");
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/once/more")
                .putExtra("input_url", url).putExtra("output_url", url).start();
        OnceMoreActivity page = ApiTestSupport.open(ApiTestSupport.nextStarted());
        RecyclerView actions = page.findViewById(R.id.rvActions);
        // Four rows come from the server's action list; child 1 is the action checked and tapped
        // below.
        assertTrue(Screens.idleUntil(() -> actions.getChildCount() == 4, 5_000));
        // The album choice stays hidden until an action is picked.
        assertEquals(View.GONE, page.findViewById(R.id.albumLayout).getVisibility());
        assertEquals("Colourise", ((TextView) actions.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        actions.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.albumLayout).getVisibility());
        // the after picture, kept as a file once loaded, goes to the preview with the action
        assertTrue(Screens.idleUntil(() -> {
            // The click is repeated on every poll, because a tap before the after picture has been
            // kept as a file leaves preview empty; the wait ends at the first recorded request.
            page.findViewById(R.id.ivAfter).performClick();
            return !preview.isEmpty();
        }, 10_000));
        assertEquals("colour", ((MainActionItem) preview.get(0).getExtras().getSerializable("task_item")).taskType);
        // The picture travels as a Parcelable MediaData under task_file, next to the Serializable
        // action under task_item.
        MediaData picture = (MediaData) preview.get(0).getExtras().getParcelable("task_file");
        assertEquals(240, picture.width);
        assertTrue(new File(picture.path).length() > 0);

        // or a photo from the album, for the same action
        page.findViewById(R.id.albumButton).performClick();
        assertEquals(1, album.size());
        // Opening the album ends this page, so isFinishing is already true after the single album
        // request.
        assertTrue(page.isFinishing());
    }
}
