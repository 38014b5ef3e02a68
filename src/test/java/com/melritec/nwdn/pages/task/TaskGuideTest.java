/*
 * Robolectric tests for the task guide page, reached through TaskJumpUtil.goTaskGuide with a
 * MainActionItem whose id and task type are the same string. openGuide waits up to 10 s for the
 * pager to get its pages from the server. Each test then taps the commit button: for a photo task
 * it requests /photo/album, and for a pro task without pro cards it starts the purchase page. Both
 * tests check that the guide finishes afterwards.
 */
package com.melritec.nwdn.pages.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.guide.TaskGuideActivity;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The task guide (/task/guide/page): the server's guide for the task type, then the task. */
@RunWith(RobolectricTestRunner.class)
public class TaskGuideTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13800000021");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    private TaskGuideActivity openGuide(String taskType) {
        // Only id and taskType are filled in, both set to the given type.
        MainActionItem item = new MainActionItem();
        item.id = taskType;
        item.taskType = taskType;
        TaskJumpUtil.goTaskGuide(RuntimeEnvironment.getApplication(), item);
        TaskGuideActivity guide = ApiTestSupport.open(ApiTestSupport.nextStarted());
        ViewPager pager = guide.findViewById(R.id.vp);
        // The adapter starts empty and fills once the server's guide arrives, so the wait is on
        // its count.
        assertTrue(Screens.idleUntil(() -> pager.getAdapter().getCount() > 0, 10_000));
        return guide;
    }

    @Test
    public void theGuideShowsTheServersPicturesAndItsButtonOpensTheAlbum() {
        // Requests to /photo/album are recorded, so they can be counted.
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        TaskGuideActivity guide = openGuide("photo");
        ViewPager pager = guide.findViewById(R.id.vp);
        // three pictures, looped: one extra page at each end
        assertEquals(5, pager.getAdapter().getCount());
        // The left title shows the photo type's name.
        assertEquals("Photo restore", ((TextView) guide.findViewById(R.id.tvLeftTitle)).getText().toString());

        guide.findViewById(R.id.commit).performClick();
        // The commit tap made exactly one album request.
        assertEquals(1, album.size());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aProTaskWithoutProCardsGoesToThePurchasePage() {
        // The newly logged-in user has no pro cards, so commit leads to purchase.
        TaskGuideActivity guide = openGuide("pro");
        guide.findViewById(R.id.commit).performClick();
        assertEquals("com.melritec.nwdn.pages.purchase.PurchaseProActivity",
                ApiTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
