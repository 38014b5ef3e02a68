/*
 * Robolectric tests for the story feed and the screens around it: the new-post screen and its
 * topic picker, the like button and welcome gate, the row menu's delete and report, links in post
 * text, the guide, video rows and the post button's history picker. setUp starts an ApiServer,
 * accepts the agreement, logs in as ME and writes a sample photo whose path serves as both the
 * input and the output of every post. Most tests publish through ApiTestSupport.newPost, open the
 * feed with openFeed and read its first row, so they rely on the newest post coming first.
 * Assertions check both the views and the server's recorded state.
 */
package com.melritec.nwdn.pages.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.story.post.StoryPostNewActivity;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The story feed, the post screen, the topic picker, the guide and the welcome gate, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryFeedTest {
    /**
     * Two logins: posts published as ME are the user's own, and seen from OTHER they belong to
     * someone else, which turns the row menu's entry from delete into report.
     */
    private static final String ME = "13800000001";
    private static final String OTHER = "13800000002";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    /**
     * Absolute path of the sample photo written in setUp.
     */
    private String result;

    @Before
    public void setUp() throws IOException {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, ME);
        // TemporaryFolder is a rule, so its folder exists by the time @Before runs and is removed
        // after each test.
        result = Screens.writeSamplePhoto(folder.newFile("result.png")).getAbsolutePath();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Opens the post screen for the task result, as the result screens do. */
    private StoryPostNewActivity openPostScreen() {
        // Routes to the post screen with the param as the new_story extra, then opens the started
        // intent as an activity.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/post/new")
                .putExtra("new_story", new StoryNewPostParam(result, result, "t1", "photo"))
                .start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /** Posts through the app's API client, as the post screen does. */
    private void publish(String content) {
        publish(content, 0);
    }

    /**
     * uiType is passed through to the post; the video row test passes 3 and every other caller
     * passes 0.
     */
    private void publish(String content, int uiType) {
        StoryNewPostParam param = new StoryNewPostParam(result, result, "t1", "photo");
        param.setContent(content);
        param.setUiType(uiType);
        // 0 is the success code newPost answers.
        assertEquals(0, ApiTestSupport.newPost(param));
    }

    /** The "/story" screen with its first tab's list shown; answers that list. */
    private RecyclerView openFeed() {
        Activity feed = ApiTestSupport.openRoute("/story");
        // A one-element array lets the lambda store the list it finds, since a captured local must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Waits up to 5 s for the list to exist and hold a row. The list stays null if the screen
        // never inflates it, hence the assert; an empty list is left for firstRow to catch.
        Screens.idleUntil(() -> (list[0] = feed.findViewById(R.id.homeStoryList)) != null && list[0].getChildCount() > 0, 5_000);
        assertNotNull("no story list", list[0]);
        return list[0];
    }

    private static View firstRow(RecyclerView list) {
        // Row 0 is the post under test because each test publishes it last, or alone.
        assertTrue("the feed is empty", list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** Opens the post's menu and picks its one entry (delete for own posts, report for others). */
    private static void pickMenuEntry(View row) {
        row.findViewById(R.id.ivMenu).performClick();
        // The menu is a PopupWindow, reached through Robolectric's record of the latest one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_content).performClick();
        // A fixed 100 ms wait, since the condition is never true, gives the entry's click time to
        // open its dialog.
        Screens.idleUntil(() -> false, 100);
    }

    /** Taps where the text shows: the tap goes to the nearest view that listens for clicks. */
    static void tapText(View root, String text) {
        View view = ApiTestSupport.withText(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        // Walks up to the first ancestor that has a click listener, stopping at a view whose
        // parent is not a View. For example, a label inside a clickable button layout passes the
        // click to the layout.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void postWithTopicFromThePickerComesFirstInTheFeedWithItsTagSpan() {
        // An older post already exists, so the new one has to sort ahead of it to reach row 0.
        publish("An older post");
        StoryPostNewActivity screen = openPostScreen();
        EditText editor = screen.findViewById(R.id.story_edit_content);
        editor.setText("Grandpa at twenty, restored ");
        // The cursor is at the end, so the picked topic is added after the text and gives the
        // trailing "#family " checked below.
        editor.setSelection(editor.length());

        screen.findViewById(R.id.story_newpost_tag).performClick();
        // The intent is kept so the picker's result can be delivered back against it.
        Intent pick = ApiTestSupport.nextStarted();
        StoryPostTagListActivity picker = ApiTestSupport.open(pick);
        TextView topic = picker.findViewById(R.id.storyTagInput);
        topic.setText("family");
        // Done on the topic input confirms the typed topic and sets the picker's result.
        topic.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the post screen here.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Grandpa at twenty, restored #family ", editor.getText().toString());

        // The header's right action publishes, then starts MainActivity with then_jump_to_page set
        // to /story.
        screen.findViewById(R.id.header_right_menu_text_layout).performClick();
        Intent home = ApiTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/story", home.getStringExtra("then_jump_to_page"));
        // Two posts: the older one and this one.
        assertEquals(2, server.storyPostIds().size());

        TextView content = firstRow(openFeed()).findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        assertEquals("Grandpa at twenty, restored #family ", text.toString());
        // The span must start at '#' and cover "#family " with its trailing space, 8 characters in
        // all.
        int tag = text.toString().indexOf("#family");
        boolean tagSpan = false;
        // getSpans over the tag's first character returns every span that touches it; the OR keeps
        // the result true once any one of them matches the range exactly.
        for (ClickableSpan span : text.getSpans(tag, tag + 1, ClickableSpan.class)) {
            tagSpan |= text.getSpanStart(span) == tag && text.getSpanEnd(span) == tag + "#family ".length();
        }
        assertTrue("no span over the tag", tagSpan);
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() {
        StoryPostNewActivity screen = openPostScreen();
        // Publishing with no text is refused with a toast.
        screen.findViewById(R.id.header_right_menu_text_layout).performClick();
        // Waits up to 5 s for any toast to be recorded.
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);

        assertEquals("Please write something about your photo", ApiTestSupport.lastToast());
        assertTrue(server.storyPostIds().isEmpty());
        assertFalse(screen.isFinishing());
        // Null means no activity was started, so the screen did not move on to home.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theWelcomeGateShowsOnceThenALikeCountsOnTheServerAndInTheList() {
        publish("Look at this");
        // The only post's id, used to read its like count from the server.
        String id = server.storyPostIds().get(0);
        View row = firstRow(openFeed());

        // Without the story_welcome flag, the first tap on like opens StoryWelcomeActivity instead
        // of liking, so the count stays 0.
        row.findViewById(R.id.llLikeContainer).performClick();
        Intent gate = ApiTestSupport.nextStarted();
        assertEquals(StoryWelcomeActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals(0, server.storyLikeCount(id));
        StoryWelcomeActivity welcome = ApiTestSupport.open(gate);
        View agree = welcome.findViewById(R.id.commit);
        // The agree button stays hidden until the rules arrive, so the test waits up to 5 s for it
        // to show.
        Screens.idleUntil(() -> agree.getVisibility() == View.VISIBLE, 5_000);
        assertEquals("the rules come from the server first", View.VISIBLE, agree.getVisibility());
        agree.performClick();
        assertTrue(welcome.isFinishing());

        // Same row view as before; after agreeing, this second tap likes the post.
        row.findViewById(R.id.llLikeContainer).performClick();
        Screens.idleUntil(() -> server.storyLikeCount(id) == 1, 5_000);
        assertEquals(1, server.storyLikeCount(id));
        // The row's count changes in place to 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvLikeCount)).getText().toString());
        // No further activity was started, so the gate did not open again.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deletingOwnPostRemovesItFromTheServerAndTheList() {
        // The preset flag keeps the welcome gate out of the way.
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
        publish("Delete me");
        RecyclerView list = openFeed();

        pickMenuEntry(firstRow(list));
        // The delete entry opens a confirm dialog, and tapText clicks its "Delete" text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tapText(confirm.getWindow().getDecorView(), "Delete");
        // Waits for the adapter to drop the row once the server call is done.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 0, 5_000);

        assertTrue(server.storyPostIds().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingOwnPostAfterLikingItTakesItOffTheList() {
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
        publish("Like me, then delete me");
        String id = server.storyPostIds().get(0);
        RecyclerView list = openFeed();
        // The post is liked first, and the test then checks that a liked post can still be
        // deleted.
        firstRow(list).findViewById(R.id.llLikeContainer).performClick();
        Screens.idleUntil(() -> server.storyLikeCount(id) == 1, 5_000);

        pickMenuEntry(firstRow(list));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 0, 5_000);

        assertTrue(server.storyPostIds().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void reportingAnotherUsersPostReachesTheServerAndTakesItOffTheList() {
        publish("Someone else's post");
        String id = server.storyPostIds().get(0);
        // Logging in as OTHER after publishing as ME makes the post someone else's, so the menu's
        // entry is report.
        ApiTestSupport.loginWithSms(server, OTHER);
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
        RecyclerView list = openFeed();

        pickMenuEntry(firstRow(list));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etContent)).setText("Advert");
        // Sends the typed reason, which the server records under the post's id.
        report.findViewById(R.id.story_item_report_action_do).performClick();
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 0, 5_000);

        // Exactly one report, carrying the typed text.
        assertEquals(Collections.singletonList("Advert"), server.storyReportReasons(id));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void guideConfirmedIsRememberedAndOpensTheFeed() {
        StoryGuideActivity guide = ApiTestSupport.openRoute("/story/guide");
        // Confirming stores story_guide as true and starts StoryTabHomeActivity.
        guide.findViewById(R.id.commit).performClick();

        assertTrue(SPUtils.getInstance().decodeBoolean("story_guide"));
        assertEquals(StoryTabHomeActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLinkInAPostShowsAsURLAndOpensTheWebScreen() {
        // A URL in the content is shown as the literal text "URL" with a ClickableSpan over it.
        publish("Read more at https://example.org/tips today");
        TextView content = firstRow(openFeed()).findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        assertEquals("Read more at URL today", text.toString());
        // "URL" is three characters, hence at + 3; the span that starts exactly at that index is
        // taken.
        int at = text.toString().indexOf("URL");
        ClickableSpan link = null;
        for (ClickableSpan span : text.getSpans(at, at + 3, ClickableSpan.class)) {
            if (text.getSpanStart(span) == at) {
                link = span;
            }
        }
        assertNotNull(link);
        // Clicking the span starts the web screen with the full address in web_url.
        link.onClick(content);
        assertEquals("https://example.org/tips", ApiTestSupport.nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void theCommunityTabShowsItsFeedAgainAfterTheUserWasOnAnotherTab() {
        publish("Back again");
        // MainActivity is opened directly, so its bottom tabs can be switched.
        MainActivity home = ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).view.performClick(); // the default tabs: restore, video, community, me
        // Waits up to 5 s for the community page's root to be attached and shown.
        assertTrue(Screens.idleUntil(() -> home.findViewById(R.id.linStoryHome) != null && home.findViewById(R.id.linStoryHome).isShown(), 5_000));

        tabs.getTabAt(0).view.performClick(); // two tabs away the pager drops the community tab's view
        // The wait's result is not asserted; it only gives the pager up to 1 s to drop the view
        // before the test switches back.
        Screens.idleUntil(() -> home.findViewById(R.id.linStoryHome) == null, 1_000);
        tabs.getTabAt(2).view.performClick();

        assertTrue("the feed shows again", Screens.idleUntil(() -> home.findViewById(R.id.linStoryHome) != null && home.findViewById(R.id.linStoryHome).isShown(), 5_000));
        // Once the page is rebuilt, the loading placeholder must not stay shown.
        assertFalse("the loading placeholder is gone", home.findViewById(R.id.inLoadingLin).isShown());
    }

    @Test
    public void aVideoPostPlaysInItsRowWhenPlayIsTapped() {
        // uiType 3 publishes the post as a video post, whose row has a play button.
        publish("My video", 3);
        View row = firstRow(openFeed());
        ViewGroup video = row.findViewById(R.id.videoContainer);
        // The container is empty until Play is tapped.
        assertEquals(0, video.getChildCount());

        row.findViewById(R.id.ivVideoPlay).performClick();
        // A fixed 200 ms wait for the player to be added.
        Screens.idleUntil(() -> false, 200);
        assertTrue(video.getChildCount() > 0);
        assertEquals(View.GONE, row.findViewById(R.id.ivVideoPlay).getVisibility());
    }

    @Test
    public void thePostButtonPicksADoneTaskFromTheHistoryAndOpensItsResultToPost() throws Exception {
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
        // A finished photo task exists, so the history list has one task entry.
        String done = ApiTestSupport.createTask("photo", true);
        // Requests to the result route are recorded, so the test can read their extras.
        java.util.List<com.sankuai.waimai.router.core.UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        // The header's right icon opens the history screen, where a task is chosen to post.
        ApiTestSupport.openRoute("/story").findViewById(R.id.header_right_menu_icon_layout).performClick();
        RecyclerView history = ApiTestSupport.open(ApiTestSupport.nextStarted()).findViewById(R.id.rv_history);
        assertTrue(Screens.idleUntil(() -> history.getChildCount() == 1, 5_000));   // the tasks, without the days' headers
        history.getChildAt(0).findViewById(R.id.cvAction).performClick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        // The result route gets the chosen task under fruit_task, with the created task's id and
        // with fruit_from set to 1.
        assertEquals(done, ((com.melritec.nwdn.pages.fruit.FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task")).taskid);
        assertEquals(1, results.get(0).getExtras().getInt("fruit_from"));
    }
}
