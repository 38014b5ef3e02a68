/*
 * Exercises the community screens under Robolectric: post detail with comments, replies, deletion
 * and reports, search and hot tags, topic pages, user pages, notifications and the me tab's lists.
 * Each test gets a fresh ApiServer with ME logged in and the story welcome flag already set.
 * Posts, comments and likes are made through the app's own API client by the helpers, so the
 * screens then read them back from the server. Switching between ME and OTHER with loginWithSms
 * decides who owns each post or comment. answeredTogether holds two responses on the paused main
 * looper so that view models can be checked with answers that arrive back to back.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.me.MeTabTest;
import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.detail.StoryDetailActivity;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentListParam;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentViewModel;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.story.search.result.SearchResultActivity;
import com.melritec.nwdn.pages.story.search.result.topic.StoryTopicAdapter;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.TagCanvasView;
import com.melritec.nwdn.pages.story.ui.LikeActionResponse;
import com.melritec.nwdn.pages.story.ui.StoryViewModel;
import com.jalritra.library.network.ResponseCallback;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import stubserver.ApiServer;

/** The post detail with its comments, search, topics and notifications, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryCommunityTest {
    /**
     * ME is the logged-in user in setUp and is the login restored after acting as OTHER. The tests
     * expect the two to show as "User 0001" and "User 0002".
     */
    private static final String ME = "13800000001";
    private static final String OTHER = "13800000002";

    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, ME);
        // Stored before any screen opens, so the community screens behave as if the welcome has
        // already been seen.
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Posts through the app's API client, as the post screen does; answers the post's id. */
    private String publish(String content, String... tags) {
        // Both image URLs point at the running server, so the post refers to addresses the server
        // can answer.
        StoryNewPostParam param = new StoryNewPostParam(server.baseUrl() + "in.png", server.baseUrl() + "out.png", "t1", "photo");
        param.setContent(content);
        param.setTag(Arrays.asList(tags));
        // newPost answers the response code, and 0 is taken as success.
        assertEquals(0, ApiTestSupport.newPost(param));
        // Answers the id at index 0 of the server's post list. Every caller that uses the returned
        // id calls publish first in its test, when index 0 can only be that post.
        return server.storyPostIds().get(0);
    }

    /** Comments on the post through the app's API client, as the comment input does. */
    private static void comment(String postId, String text, String... tags) {
        // Stays empty until onSuccess stores the response code. No other callback is overridden
        // here.
        AtomicReference<Integer> done = new AtomicReference<>();
        // The three nulls leave the other optional comment fields unset. The tags travel as a
        // separate list next to the text, as the topic test does with "family".
        AppNetworkManager.getInstance("test").storyComment(postId, text, null, null, null, Arrays.asList(tags), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                done.set(code);
            }
        });
        // The awaited code must be 0. The cast unboxes the Integer for the int overload of
        // assertEquals.
        assertEquals(0, (int) ApiTestSupport.await(done));
    }

    /** Likes the post through the app's API client. */
    private static void like(String postId) {
        AtomicReference<Integer> liked = new AtomicReference<>();
        AppNetworkManager.getInstance("test").storyLike(postId, null, 1, null, new ResponseCallback<LikeActionResponse>() {
            @Override
            public void onSuccess(int code, String msg, LikeActionResponse data) {
                liked.set(code);
            }
        });
        assertEquals(0, (int) ApiTestSupport.await(liked));
    }

    /** Opens a screen through its route, as the app does, and answers it once started. */
    private static <T extends Activity> T openRoute(DefaultUriRequest request) {
        // Starting the request routes it as the app would. nextStarted then picks up the intent it
        // produced, and open answers the started activity typed as the caller's T.
        request.start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /** The rows of the list that show; waits until there are count of them. */
    private static RecyclerView rows(View list, int count) {
        // getChildCount counts the row views laid out on screen, not adapter items. A footer or
        // spacer row counts too.
        RecyclerView rows = (RecyclerView) list;
        // The wait's result is ignored on purpose, so that the assertion below fails with the
        // actual count when the rows never reach count.
        Screens.idleUntil(() -> rows.getChildCount() == count, 5_000);
        assertEquals(count, rows.getChildCount());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types into the comment input that shows and taps its send button. */
    private static void send(String comment) {
        // Takes the most recent dialog, so it must follow the click that opened the comment input.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.etContent)).setText(comment);
        input.findViewById(R.id.tvSend).performClick();
        // The condition is never true, so this call is used only for its 200 ms limit, giving the
        // send time to reach the server and the list.
        Screens.idleUntil(() -> false, 200);
    }

    /** Makes the requests and waits, without running the main thread, until both answers wait for it. */
    private static void answeredTogether(Runnable requests) throws InterruptedException {
        // Reads the paused main looper's pending message count before the requests, to detect when
        // both responses have been posted to it.
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int waiting = queue.internalGetSize();
        requests.run();
        long end = System.currentTimeMillis() + 5_000;
        // Sleeping instead of idling leaves the main looper paused, so neither response is handled
        // before the other arrives. For example, with 3 messages waiting, the loop runs until 5
        // are queued or 5000 ms pass. A timeout ends the loop silently, and the caller's
        // assertions report it.
        while (queue.internalGetSize() < waiting + 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aCommentShowsUnderThePostAndOnTheServerAReplyNamesItsUserAndDeletingRemovesIt() {
        String id = publish("Grandma's wedding, restored");
        // The detail screen finds its post through the story_id extra.
        StoryDetailActivity detail = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/detail").putExtra("story_id", id));
        // Waits for the post's text in the header, since the detail loads it from the server after
        // the screen opens.
        Screens.idleUntil(() -> ApiTestSupport.withText(detail.findViewById(R.id.headerContainer), "Grandma's wedding, restored") != null, 5_000);
        assertNotNull("the post shows", ApiTestSupport.withText(detail.findViewById(R.id.headerContainer), "Grandma's wedding, restored"));

        detail.findViewById(R.id.btnComment).performClick();
        send("Lovely colours");
        // Row 0 is a spacer, so the first comment is always child 1 in these lists.
        RecyclerView comments = rows(detail.findViewById(R.id.rvComment), 2); // the spacer and the comment
        assertEquals("Lovely colours", text(comments.getChildAt(1), R.id.tvContent));
        assertEquals(Collections.singletonList("Lovely colours"), server.storyComments(id));
        // tvReply in the header shows the comment count.
        assertEquals("1", text(detail.findViewById(R.id.headerContainer), R.id.tvReply));

        // Tapping a comment row opens the input as a reply to that comment's author.
        comments.getChildAt(1).performClick();
        send("Thank you");
        rows(comments, 3);
        // The reply shows above the earlier comment, at child 1. The list shows the "Reply to"
        // form, while the server stores the text with an "@" mention.
        assertEquals("Reply to User 0001: Thank you", text(comments.getChildAt(1), R.id.tvContent));
        assertEquals(Arrays.asList("@User 0001 Thank you", "Lovely colours"), server.storyComments(id));

        // After the reply, child 2 is the first comment. Deleting it must leave the reply in both
        // the list and the server.
        comments.getChildAt(2).findViewById(R.id.ivMenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Delete comment", text(menu.getContentView(), R.id.tv_content));
        menu.getContentView().findViewById(R.id.tv_content).performClick();
        // Confirms the deletion dialog by tapping the view whose text is "Delete".
        StoryFeedTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        rows(comments, 2);
        assertEquals("Reply to User 0001: Thank you", text(comments.getChildAt(1), R.id.tvContent));
        assertEquals(Collections.singletonList("@User 0001 Thank you"), server.storyComments(id));
    }

    @Test
    public void theLikesAndTheRulesAnsweredTogetherBothReachThePage() throws InterruptedException {
        StoryViewModel model = new StoryViewModel();
        List<StoryViewModel.StoryActionType> heard = new ArrayList<>();
        // Observed before the requests run, so neither emission can be missed.
        model.storyLive().observeForever(action -> heard.add(action.type));
        answeredTogether(() -> {
            model.storyLikes("test");
            model.storyConfig("test");
        });
        Screens.idleUntil(() -> heard.size() == 2, 5_000);
        assertEquals(2, heard.size());
        // containsAll ignores order, since either answer may be delivered first.
        assertTrue(heard.containsAll(Arrays.asList(StoryViewModel.StoryActionType.storyLikes, StoryViewModel.StoryActionType.storyConfig)));
    }

    @Test
    public void twoPostListsAnsweredTogetherAreBothHeard() throws InterruptedException {
        publish("Our old house");
        // Fully qualified because a different StoryViewModel, from the ui package, is imported
        // above.
        com.melritec.nwdn.pages.story.StoryViewModel model = new com.melritec.nwdn.pages.story.StoryViewModel();
        List<StoryAction> heard = new ArrayList<>();
        model.storyLive().observeForever(heard::add);
        answeredTogether(() -> {
            // Pages 1 and 2 are asked for at once. Both must be heard, even though only one post
            // exists.
            model.getStoryList("test", 1, null, 0, null, null);
            model.getStoryList("test", 2, null, 0, null, null);
        });
        Screens.idleUntil(() -> heard.size() == 2, 5_000);
        assertEquals(2, heard.size());
    }

    @Test
    public void aCommentReportAndTheCommentListAnsweredTogetherAreBothHeard() throws InterruptedException {
        String id = publish("Our old house");
        // Switching to OTHER makes the comment another user's, so ME can report it after logging
        // back in.
        ApiTestSupport.loginWithSms(server, OTHER);
        comment(id, "Buy cheap watches");
        ApiTestSupport.loginWithSms(server, ME);
        StoryCommentViewModel model = new StoryCommentViewModel();
        List<StoryCommentViewModel.StoryCommentAction> heard = new ArrayList<>();
        model.storyCommentLive().observeForever(heard::add);
        model.getCommentList("test", new StoryCommentListParam(id, 1, null));
        Screens.idleUntil(() -> heard.size() == 1, 5_000);
        // The first list answer gives the id of the comment to report.
        String spam = ((Comment) heard.get(0).entry).list.get(0).id;

        answeredTogether(() -> {
            model.storyCommentReport("test", id, spam, AccountManager.getInstance().getUserID(), "Spam");
            model.getCommentList("test", new StoryCommentListParam(id, 1, null));
        });
        // Three emissions: the first list, then the report and the second list in either order.
        // The report's type must be at index 1 or 2.
        Screens.idleUntil(() -> heard.size() == 3, 5_000);
        assertEquals(3, heard.size());
        assertTrue(Arrays.asList(heard.get(1).type, heard.get(2).type).contains(StoryCommentViewModel.StoryCommentActionType.commentReport));
    }

    @Test
    public void reportingAnotherUsersCommentTakesItOffThePost() {
        String id = publish("Our old house");
        ApiTestSupport.loginWithSms(server, OTHER);
        comment(id, "Buy cheap watches");
        ApiTestSupport.loginWithSms(server, ME);
        StoryDetailActivity detail = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/detail").putExtra("story_id", id));
        // Two rows: the spacer and OTHER's comment.
        RecyclerView comments = rows(detail.findViewById(R.id.rvComment), 2);
        assertEquals("1", text(detail.findViewById(R.id.headerContainer), R.id.tvReply));

        comments.getChildAt(1).findViewById(R.id.ivMenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For another user's comment the row menu offers a report, worded "Report post".
        assertEquals("Report post", text(menu.getContentView(), R.id.tv_content));
        menu.getContentView().findViewById(R.id.tv_content).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etContent)).setText("Spam");
        report.findViewById(R.id.story_item_report_action_do).performClick();

        Screens.idleUntil(() -> ApiTestSupport.withText(comments, "No comments yet. Be the first!") != null, 5_000);
        // Uses the adapter's item count here rather than rows(), because the empty state is a
        // footer item, not a comment.
        assertEquals(2, comments.getAdapter().getItemCount()); // the spacer and the empty-list footer
        assertNotNull("the list says it has no comments", ApiTestSupport.withText(comments, "No comments yet. Be the first!"));
        // The reported comment is taken out of the post's comment count too, from "1" to "0".
        assertEquals("0", text(detail.findViewById(R.id.headerContainer), R.id.tvReply));
        assertFalse(report.isShowing());
    }

    @Test
    public void anEmptyCommentClosesTheInputAndSendsNothing() {
        String id = publish("Nobody comments here");
        StoryDetailActivity detail = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/detail").putExtra("story_id", id));
        Screens.idleUntil(() -> ApiTestSupport.withText(detail.findViewById(R.id.headerContainer), "Nobody comments here") != null, 5_000);

        detail.findViewById(R.id.btnComment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // With nothing typed, the send button reads "Close".
        assertEquals("Close", text(input.findViewById(R.id.tvSend).getRootView(), R.id.tvSend));
        send("");

        // Sending empty text dismisses the input, the server gets no comment, and the list keeps
        // its empty message.
        assertFalse(input.isShowing());
        assertTrue(server.storyComments(id).isEmpty());
        assertNotNull("the list says it has no comments", ApiTestSupport.withText(detail.findViewById(R.id.rvComment), "No comments yet. Be the first!"));
    }

    @Test
    public void searchingAWordOfAPostListsThatPostWithItsAuthorAndTheUsersTabFindsTheAuthor() {
        publish("Grandpa at twenty, restored");
        // Only this post has a tag, so the search index must show exactly one hot tag.
        publish("A cat in the garden #pets ", "pets");
        Activity index = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/search/index"));
        TagCanvasView hot = index.findViewById(R.id.tagView);
        Screens.idleUntil(() -> hot.getAdapter().getData().size() == 1, 5_000);
        assertEquals("the server's hot tags show", 1, hot.getAdapter().getData().size());
        TextView input = index.findViewById(R.id.etSearch);
        // Upper case "TWENTY" must still find "twenty", so the search matches regardless of case.
        input.setText("TWENTY");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent result = ApiTestSupport.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        SearchResultActivity screen = ApiTestSupport.open(result);

        // A single row shows, because the other post does not contain the word.
        View row = rows(screen.findViewById(R.id.crvList), 1).getChildAt(0);
        assertEquals("Grandpa at twenty, restored", text(row, R.id.tvContent));
        assertEquals("User 0001", text(row, R.id.tvUserName));

        SearchResultActivity byName = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/search/result").putExtra("search_key", "0001"));
        ((TabLayout) byName.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The condition is never true, so this only gives the tab 300 ms to load.
        Screens.idleUntil(() -> false, 300);
        List<View> users = ApiTestSupport.allViews(byName, RecyclerView.class);
        RecyclerView userList = null;
        // Several tabs hold a list with id crvList, so the visible one is picked. If more than one
        // is shown, the last one found wins.
        for (View list : users) {
            if (list.getId() == R.id.crvList && list.isShown()) {
                userList = (RecyclerView) list;
            }
        }
        assertNotNull(userList);
        assertEquals("User 0001", text(rows(userList, 1).getChildAt(0), R.id.tvUserName));
    }

    @Test
    public void aHotTagLongerThanTheSearchFieldOpensItsSearchWhenTapped() {
        String tag = "grandparentsweddingday"; // 22 characters; the search field takes 20
        publish("Their wedding #" + tag + " ", tag);
        Activity index = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/search/index"));
        TagCanvasView hot = index.findViewById(R.id.tagView);
        Screens.idleUntil(() -> hot.getAdapter().getData().size() == 1 && hot.getWidth() > 0, 5_000);

        long at = android.os.SystemClock.uptimeMillis();
        // With only one hot tag, a point 10 px inside the padding is taken to fall on that tag.
        float x = hot.getPaddingLeft() + 10;
        float y = hot.getPaddingTop() + 10;
        hot.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        hot.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));

        Intent result = ApiTestSupport.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The intent carries the whole 22-character tag, while the search field keeps only its
        // first 20 characters.
        assertEquals(tag, result.getStringExtra("search_key"));
        assertEquals(tag.substring(0, 20), ((TextView) index.findViewById(R.id.etSearch)).getText().toString());
    }

    @Test
    public void aTopicPageListsThePostsAndCommentsWithThatTag() {
        String cake = publish("Wedding cake");
        // A tagged comment on an untagged post: it must appear under the comments tab, but its
        // post must not appear under the posts tab.
        comment(cake, "Like mum's #family ", "family");
        comment(cake, "Yummy");
        publish("Wedding day #family ", "family");
        // The tag is passed with a leading "#" here, and the post must still be listed under
        // "family".
        publish("Reunion #family ", "#family");
        Activity topic = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/topic").putExtra("search_key", "family"));

        RecyclerView list = topic.findViewById(R.id.crvList);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5_000);
        List<String> posts = new ArrayList<>();
        for (StoryPostItem post : ((StoryTopicAdapter) list.getAdapter()).getData()) {
            posts.add(post.content);
        }
        // Only the two posts tagged family are listed, newest first.
        assertEquals(Arrays.asList("Reunion #family ", "Wedding day #family "), posts);

        ((TabLayout) topic.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Only the tagged comment is listed. "Yummy" has no tag.
        View comments = rows(topic.findViewById(R.id.rvComment), 1).getChildAt(0);
        assertEquals("Like mum's #family ", text(comments, R.id.tvContent));
    }

    @Test
    public void myCommentsOpenFromTheMeTabAndACommentOpensItsPost() {
        String id = publish("Dad's first car");
        comment(id, "Still have it");
        // The login is left as OTHER, so "my comments" must show only OTHER's "Nice car" and not
        // ME's comment.
        ApiTestSupport.loginWithSms(server, OTHER);
        comment(id, "Nice car");

        MeTabTest.openMeTab().findViewById(R.id.myCommentLayout).performClick();
        Activity mine = ApiTestSupport.open(ApiTestSupport.nextStarted());
        View row = rows(mine.findViewById(R.id.rvComment), 1).getChildAt(0);
        assertEquals("Nice car", text(row, R.id.tvContent));

        // Tapping the comment must route to the detail of the post it belongs to.
        row.performClick();
        Intent detail = ApiTestSupport.nextStarted();
        assertEquals(StoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("story_id"));
    }

    @Test
    public void aUsersPageListsOnlyTheirPosts() {
        publish("Mine");
        ApiTestSupport.loginWithSms(server, OTHER);
        publish("Theirs");
        // Read while OTHER is logged in, so the user page can be opened for OTHER after switching
        // back to ME.
        String otherId = AccountManager.getInstance().getUserID();
        ApiTestSupport.loginWithSms(server, ME);

        Activity page = openRoute(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/story/user/list")
                .putExtra("story_user_id", otherId).putExtra("story_user_name", "User 0002"));
        // The header title comes from the story_user_name extra.
        assertEquals("User 0002", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        // Only OTHER's post must be listed, not ME's "Mine".
        View row = rows(page.findViewById(R.id.homeStoryList), 1).getChildAt(0);
        assertEquals("Theirs", text(row, R.id.tvContent));
    }

    @Test
    public void anotherUsersLikeAndCommentNotifyTheAuthorAndReadingClearsThem() {
        String id = publish("Look at this");
        ApiTestSupport.loginWithSms(server, OTHER);
        like(id);
        comment(id, "Beautiful");
        ApiTestSupport.loginWithSms(server, ME);
        // OTHER's like and comment count as two unread notifications for ME, the post's author.
        assertEquals(2, server.storyUnreadNotifications(ME));

        // the me tab's badge counts them and opens the notifications
        MainActivity home = MeTabTest.openMeTab();
        View badge = home.findViewById(R.id.likeMessageLayout);
        Screens.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 5_000);
        assertEquals("2", text(home.findViewById(R.id.likeMessageLayout), R.id.likeMessageCount));
        badge.performClick();
        Activity messages = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // The newest notification, the comment, is at child 0.
        RecyclerView list = rows(messages.findViewById(R.id.story_likes_list), 2);
        TextView title = messages.findViewById(R.id.header_title);
        assertEquals("Notifications (2)", title.getText().toString());
        View comment = list.getChildAt(0);
        assertEquals("Beautiful", text(comment, R.id.tvContent));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.ivRedPoint).getVisibility());

        // Opening one notification marks it read, so the unread count drops from 2 to 1, the title
        // drops too, and its red point hides.
        comment.performClick();
        Intent open = ApiTestSupport.nextStarted();
        assertEquals(StoryDetailActivity.class.getName(), open.getComponent().getClassName());
        Screens.idleUntil(() -> server.storyUnreadNotifications(ME) == 1, 5_000);
        Screens.idleUntil(() -> "Notifications (1)".contentEquals(title.getText()), 5_000);
        assertEquals(1, server.storyUnreadNotifications(ME));
        assertEquals("Notifications (1)", title.getText().toString());
        assertEquals(View.INVISIBLE, comment.findViewById(R.id.ivRedPoint).getVisibility());

        // The header's right menu marks every notification read, so the title loses its count.
        messages.findViewById(R.id.header_right_menu_text_layout).performClick();
        Screens.idleUntil(() -> server.storyUnreadNotifications(ME) == 0, 5_000);
        Screens.idleUntil(() -> "Notifications".contentEquals(title.getText()), 5_000);
        assertEquals("Notifications", title.getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.ivRedPoint).getVisibility());

        // the comment's notification opens the post with that comment first, marked
        StoryDetailActivity detail = ApiTestSupport.open(open);
        RecyclerView comments = rows(detail.findViewById(R.id.rvComment), 2);
        assertEquals("Beautiful", text(comments.getChildAt(1), R.id.tvContent));
        // The comment opened from the notification is marked with this background color.
        assertEquals(0xFFF2F3F7, ((ColorDrawable) comments.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void thePostsILikedOpenFromTheMeTab() {
        // Both posts belong to OTHER, and ME then likes only the first, so the liked list must
        // hold just "Grandma's garden".
        ApiTestSupport.loginWithSms(server, OTHER);
        String garden = publish("Grandma's garden");
        publish("Not liked");
        ApiTestSupport.loginWithSms(server, ME);
        like(garden);

        MeTabTest.openMeTab().findViewById(R.id.likedStoryLayout).performClick();
        Activity mine = ApiTestSupport.open(ApiTestSupport.nextStarted());
        assertEquals("Grandma's garden", text(rows(mine.findViewById(R.id.homeStoryList), 1).getChildAt(0), R.id.tvContent));
    }
}
