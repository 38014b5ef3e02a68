/*
 * Robolectric tests of a result's share page, run against a stub API server with a fixed phone
 * number signed in over SMS. Before each test, setUp starts the server, stores consent, signs in,
 * grants storage write permission and installs MediaStoreProvider; tearDown closes opened pages
 * and then stops the server. Each test opens a result with FruitsTest.openResult and reaches the
 * share page through openSharePage. It then drives the page through the editor, its post button or
 * tapChannel. Checks are made on both the app and the server: story posts, shortened links and Pro
 * cards.
 */
package com.melritec.nwdn.pages.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.fruit.shares.SharePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** The share page (/fruits/share) of a result: post it to the story feed, share it, the share reward. */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest {
    /**
     * The number signed in before each test; the reward test also asks the server how many Pro
     * cards this number holds.
     */
    private static final String PHONE = "13800000013";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
    }

    @After
    public void tearDown() {
        // Pages opened during the test are closed first, and only then does the stub server stop.
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** The share page as the result page's share button opens it. */
    private static SharePageActivity openSharePage(FruitsActivity result) {
        View share = result.findViewById(R.id.shareContainer);
        // Waits up to 10 seconds until both the share button and the after view are shown, so the
        // click lands on a rendered result; a timeout fails the assertion.
        assertTrue(Screens.idleUntil(() -> share.isShown() && result.findViewById(R.id.view_after).isShown(), 10_000));
        share.performClick();
        // The share button starts an activity; nextStarted takes that intent and open launches it,
        // cast to the share page by the return type.
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /** Taps the share channel of that name in the page's channel list. */
    static void tapChannel(SharePageActivity page, String name) {
        RecyclerView channels = page.findViewById(R.id.shareList);
        // The channel list fills after the page opens, so rows are scanned only once at least one
        // exists, waiting up to 5 seconds.
        assertTrue(Screens.idleUntil(() -> channels.getChildCount() > 0, 5_000));
        // Only rows laid out as RecyclerView children are searched, so a channel scrolled out of
        // view is not found and the AssertionError below is thrown.
        for (int i = 0; i < channels.getChildCount(); i++) {
            View row = channels.getChildAt(i);
            // The title must match the name exactly, case included; contentEquals compares against
            // the CharSequence without converting it first.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void aPostOfTheResultComesFirstInTheStoryFeed() throws Exception {
        SharePageActivity page = openSharePage(FruitsTest.openResult());
        EditText editor = page.findViewById(R.id.contentEdit);
        // The editor opens holding the topic with a trailing space, so appending "Grandma at her
        // wedding" yields exactly the text checked in the feed below.
        assertEquals("#Photo restore ", editor.getText().toString());   // the result's title as its topic
        editor.append("Grandma at her wedding");
        page.findViewById(R.id.postButton).performClick();

        // The page finishing marks the post as done; the server must then hold exactly one story
        // post.
        assertTrue(Screens.idleUntil(page::isFinishing, 5_000));
        assertEquals(1, server.storyPostIds().size());
        Activity feed = ApiTestSupport.openRoute("/story");
        // A one-element array lets the lambda keep the list it found, because a lambda may only
        // capture effectively final locals; the lookup runs inside the wait because the feed may
        // not have its list yet.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Screens.idleUntil(() -> (list[0] = feed.findViewById(R.id.homeStoryList)) != null && list[0].getChildCount() > 0, 5_000));
        // The first row of the feed must be the post just made.
        TextView content = list[0].getChildAt(0).findViewById(R.id.tvContent);
        assertEquals("#Photo restore Grandma at her wedding", content.getText().toString());
    }

    @Test
    public void aChannelShareWithoutItsAppSaysSoAndWeiboIsGivenAShortLink() throws Exception {
        SharePageActivity page = openSharePage(FruitsTest.openResult());
        tapChannel(page, "WeChat");
        // the link is the watermarked copy, uploaded first; then the WeChat check
        assertTrue(Screens.idleUntil(() -> page.getString(R.string.wx_installed_tip).equals(ApiTestSupport.lastToast()), 10_000));

        tapChannel(page, "Weibo");
        assertTrue(Screens.idleUntil(() -> server.shortenedLinks().size() == 1, 10_000));
        // The link itself is the failure message, so a mismatch shows what was shortened; it must
        // lie under the base URL's share/ path.
        assertTrue(server.shortenedLinks().get(0), server.shortenedLinks().get(0).startsWith(ApiTestSupport.baseUrl() + "share/"));
        // Neither channel tap closes the page.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void whileSharingIsRewardedTheSystemShareEarnsAProCardOnceAndTheResultDropsItsTip() throws Exception {
        // The reward is switched on before the result opens, so the result shows its story tip and
        // the share page title offers the free Pro card.
        server.openShareReward();
        FruitsActivity result = FruitsTest.openResult();
        assertTrue(Screens.idleUntil(() -> result.findViewById(R.id.storyTipsLayout).isShown(), 10_000));
        SharePageActivity page = openSharePage(result);
        TextView title = page.findViewById(R.id.header_title);
        assertEquals("Share your result today to get a free Pro card", title.getText().toString());

        tapChannel(page, "More");
        Intent chooser = ApiTestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must wrap an intent that carries a stream extra, the item being shared.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // the reward is asked for three seconds after the share sheet opens
        assertTrue(Screens.idleUntil(page::isFinishing, 10_000));
        // One Pro card on the server and a balance of one in the app: the reward arrived once.
        assertEquals(1, server.proCards(PHONE));
        assertEquals(1, AccountManager.getInstance().getBalance());
        // After the reward the result page no longer shows its story tip.
        assertTrue(!result.findViewById(R.id.storyTipsLayout).isShown());
    }
}
