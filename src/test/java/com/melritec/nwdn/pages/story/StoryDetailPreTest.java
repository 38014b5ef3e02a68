/*
 * Robolectric tests for the full-screen story preview, each run against a fresh ApiServer that
 * setUp starts and tearDown stops. The first test publishes a before/after post through
 * ApiTestSupport and opens it by the /story/detail route. It then taps into StoryDetailPreActivity
 * and checks the two-page pager, its tab labels, the loaded pictures, tab switching and the close
 * icon. The second test routes straight to /story/detail/pre with a hand-built StoryPostItem whose
 * output ends in .mkv, and checks that a video container replaces the pager and tabs.
 */
package com.melritec.nwdn.pages.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.detail.StoryDetailActivity;
import com.melritec.nwdn.pages.story.detail.StoryDetailPreActivity;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** A story post's full-screen preview (/story/detail/pre), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailPreTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13800000001");
        // Marks the story welcome as already accepted, the same flag the feed tests set to keep
        // StoryWelcomeActivity from starting in place of the screen under test.
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
    }

    @After
    public void tearDown() {
        // Screens are closed while the server is still up, the reverse of the order in setUp.
        ApiTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void tappingABeforeAfterPostShowsBothPicturesFullScreenTheResultFirst() throws IOException {
        // The one sample photo is uploaded twice, giving the input and output references that
        // StoryNewPostParam takes as its first two arguments.
        File photo = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.png"));
        String input = ApiTestSupport.upload(photo);
        String output = ApiTestSupport.upload(photo);
        StoryNewPostParam param = new StoryNewPostParam(input, output, "t1", "photo");
        param.setContent("Grandpa in 1950");
        param.setTag(Collections.emptyList());
        // newPost answers 0 on success; any other code fails the test before a screen opens.
        assertEquals(0, ApiTestSupport.newPost(param));
        // The server holds only this post, so index 0 of storyPostIds is its id.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/detail")
                .putExtra("story_id", server.storyPostIds().get(0)).start();
        StoryDetailActivity detail = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // Polls for up to 5,000 ms until some TextView shows the post's content, which means the
        // detail screen has loaded it.
        assertTrue("the post shows", Screens.idleUntil(() -> ApiTestSupport.allViews(detail, TextView.class).stream()
                .anyMatch(text -> "Grandpa in 1950".contentEquals(((TextView) text).getText())), 5_000));

        ((ViewGroup) detail.findViewById(R.id.headerContainer)).getChildAt(0).performClick();
        // Tapping the header container's first child starts the preview, and the preview is opened
        // from the next started intent.
        StoryDetailPreActivity pre = ApiTestSupport.open(ApiTestSupport.nextStarted());

        ViewPager pager = pre.findViewById(R.id.view_pager);
        TabLayout tabs = pre.findViewById(R.id.story_pre_tabs);
        // Two pages, original and enhanced; index 1, the result, is current when the preview
        // opens.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("the result shows first", 1, pager.getCurrentItem());
        assertEquals("Original", tabText(tabs, 0));
        assertEquals("Enhanced", tabText(tabs, 1));
        assertTrue(tabs.getTabAt(1).isSelected());
        // pictures counts the pager children whose photo ImageView has a drawable, so 2 means both
        // pages have loaded.
        assertTrue("both pictures load", Screens.idleUntil(() -> pictures(pager) == 2, 5_000));

        tabs.getTabAt(0).view.performClick();
        // With a condition that is never true, idleUntil acts as a fixed 200 ms wait for the pager
        // to settle on the tapped tab.
        Screens.idleUntil(() -> false, 200);
        assertEquals(0, pager.getCurrentItem());
        pre.findViewById(R.id.story_pre_close_icon).performClick();
        // The close icon finishes the preview.
        assertTrue(pre.isFinishing());
    }

    @Test
    public void aVideoResultPlaysInsteadOfThePictures() {
        StoryPostItem item = new StoryPostItem();
        item.inputUrl = ApiTestSupport.baseUrl() + "in.png";
        // The output's .mkv ending is the only thing that separates this item from a picture post,
        // and the asserts below expect video playback.
        item.outputUrl = ApiTestSupport.baseUrl() + "out.mkv";
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/detail/pre").putExtra("story_item", item).start();
        StoryDetailPreActivity pre = ApiTestSupport.open(ApiTestSupport.nextStarted());

        assertEquals(View.VISIBLE, pre.findViewById(R.id.story_detail_video_container).getVisibility());
        assertEquals(View.GONE, pre.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, pre.findViewById(R.id.story_pre_tabs).getVisibility());
        // The VideoView may be added after the screen opens, so the test polls for up to 5 s
        // before taking the first one.
        assertTrue("the result's player", Screens.idleUntil(() -> !ApiTestSupport.allViews(pre, VideoView.class).isEmpty(), 5_000));
        VideoView video = (VideoView) ApiTestSupport.allViews(pre, VideoView.class).get(0);
        // Robolectric's shadow records the URI set on the VideoView; it must be the output URL,
        // not the input picture.
        assertEquals(item.outputUrl, shadowOf(video).getVideoURIString());
    }

    private static String tabText(TabLayout tabs, int index) {
        // Each tab uses a custom view, and its label is the TextView with id tab_item inside that
        // view.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_item)).getText().toString();
    }

    /** The pager's pages whose picture has loaded. */
    private static int pictures(ViewPager pager) {
        int loaded = 0;
        // Only attached children are counted, and their number can be lower than the adapter's
        // count; with two pages and ViewPager's default offscreen limit of one, both pages are
        // attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i).findViewById(R.id.photo)).getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }
}
