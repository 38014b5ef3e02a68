/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the story community paths
 * under go/v2/story/ (home, list, my_post, add, like, del, report, config, hot/list, info,
 * comment/list, comment/add, comment/del, user/list, message/list, message/read, message/all/read).
 * Posts, their #tags, the users who liked each one, comments and replies, the reports made and the
 * notifications (another user's like, comment or reply) are kept here, in memory; every list is
 * computed from them for the user who asks (is_like, is_comment, reported posts and comments left
 * out), and the search lists match their key against post texts, tags, comments and nicknames.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StoryRoutes {
    /** The feed's tabs (StoryTabItem): the list type each one asks for, its title and tag. */
    static final int TYPE_LATEST = 1;
    static final int TYPE_POPULAR = 2;
    /** StoryListParams.TYPE_LIKED: my_post lists the posts the user liked. */
    static final int TYPE_LIKED = 6;
    /** StoryListParams.TYPE_SEARCH_TAG and TYPE_SEARCH_POST: the posts with a #tag, or with a word. */
    static final int TYPE_SEARCH_TAG = 4;
    static final int TYPE_SEARCH_POST = 5;
    /** A report of a comment (StoryCommentReportParam); other types report the post. */
    static final int REPORT_COMMENT = 2;
    /** StoryMessageItem.type: what another user did. */
    static final int MESSAGE_LIKE = 1;
    static final int MESSAGE_COMMENT = 2;
    static final int MESSAGE_REPLY = 3;
    private static final int PAGE_SIZE = 20;
    private static final Pattern URL = Pattern.compile("https?://[^\\s#]+");

    /** One post (the app's StoryPostItem) and what users did with it. */
    static final class Post {
        final String id;
        final String userId;
        final String nickname;
        final String content;
        final List<String> tags;
        final String inputUrl;
        final String outputUrl;
        final int uiType;
        final String taskId;
        final String taskType;
        final long createdAt;
        final Set<String> likedBy = new LinkedHashSet<>();

        Post(String id, Store.User author, JsonObject body, String content, List<String> tags) {
            this.id = id;
            this.userId = author.id;
            this.nickname = author.nickname;
            this.content = content;
            this.tags = tags;
            this.inputUrl = str(body, "input_url");
            this.outputUrl = str(body, "output_url");
            // the app sends a before/after post's ui_type unset (0); the posts carry it as 1
            // (StoryPostItem.UI_TYPE_DIFF), the type the detail opens full screen
            int type = body.has("ui_type") ? body.get("ui_type").getAsInt() : 0;
            this.uiType = type == 0 ? 1 : type;
            this.taskId = str(body, "task_id");
            this.taskType = str(body, "task_type");
            this.createdAt = System.currentTimeMillis();
        }
    }

    /** A report of a post (type 1) or a comment (type 2, commentId), with the reason the user gave. */
    static final class Report {
        final String storyId;
        final String userId;
        final int type;
        final String reason;
        final String commentId;

        Report(String storyId, String userId, int type, String reason, String commentId) {
            this.storyId = storyId;
            this.userId = userId;
            this.type = type;
            this.reason = reason;
            this.commentId = commentId;
        }
    }

    /** A comment on a post (the app's StoryCommentItem); a reply names the user it answers. */
    static final class Comment {
        final String id;
        final Post post;
        final Store.User author;
        final String content;
        final List<String> tags;
        final Store.User replyTo;
        final long createdAt = System.currentTimeMillis();

        Comment(String id, Post post, Store.User author, String content, List<String> tags, Store.User replyTo) {
            this.id = id;
            this.post = post;
            this.author = author;
            this.content = content;
            this.tags = tags;
            this.replyTo = replyTo;
        }
    }

    /** A notification (the app's StoryMessageItem) to a user: another user's like, comment or reply. */
    static final class Message {
        final String id;
        final String toUserId;
        final int type;
        final Store.User from;
        final Post post;
        final Comment comment;
        final long createdAt = System.currentTimeMillis();
        boolean read;

        Message(String id, String toUserId, int type, Store.User from, Post post, Comment comment) {
            this.id = id;
            this.toUserId = toUserId;
            this.type = type;
            this.from = from;
            this.post = post;
            this.comment = comment;
        }
    }

    private final Store store;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    /** Newest first, both. */
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    /** The users who posted or commented: the community that user/list searches. */
    private final Set<Store.User> members = new LinkedHashSet<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;
    private int nextMessageId = 1;

    StoryRoutes(Store store) {
        this.store = store;
    }

    // --- lists ---

    /**
     * go/v2/story/home: the tabs (tag_list) and the first tab's first page (list, token), so the
     * feed shows without a second request.
     */
    Reply home(Request request) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(TYPE_LATEST, "Latest", "latest"));
        tabs.add(tab(TYPE_POPULAR, "Popular", "popular"));
        JsonObject page = page(select(TYPE_LATEST, "latest", null, viewer(request)), null, 1, viewer(request));
        page.add("tag_list", tabs);
        return Reply.ok("success", page);
    }

    /**
     * go/v2/story/list: body StoryListParams {type, tag, user_id, token, page, page_size, content}. A
     * tab's posts (its type and tag), one user's posts (user_id), the posts with a #tag (type 4) or
     * whose text holds the words of content (type 5). token is the id of the last post the app
     * already has; the page goes on after it.
     */
    Reply list(Request request) {
        Store.User viewer = viewer(request);
        int type = intOf(request, "type");
        List<Post> selected = select(type, request.str("tag"), request.str("user_id"), viewer);
        if (type == TYPE_SEARCH_TAG || type == TYPE_SEARCH_POST) {
            String key = type == TYPE_SEARCH_TAG ? request.str("tag") : request.str("content");
            selected.removeIf(post -> type == TYPE_SEARCH_TAG ? !post.tags.contains(tagName(key)) : !contains(post.content, key));
        }
        return Reply.ok("success", page(selected, request.str("token"), intOf(request, "page"), viewer));
    }

    /** go/v2/story/my_post: the signed-in user's own posts, or those they liked (type 6). */
    Reply myPosts(Request request, Store.User user) {
        List<Post> selected;
        synchronized (this) {
            selected = new ArrayList<>();
            for (Post post : posts) {
                if (intOf(request, "type") == TYPE_LIKED ? post.likedBy.contains(user.id) : post.userId.equals(user.id)) {
                    selected.add(post);
                }
            }
        }
        return Reply.ok("success", page(selected, request.str("token"), intOf(request, "page"), user));
    }

    /**
     * go/v2/story/stat: the user's posts, the posts the user liked and the user's comments (the
     * app's StoryStatResponse).
     */
    synchronized Reply stat(Request request, Store.User user) {
        int mine = 0;
        int liked = 0;
        for (Post post : posts) {
            mine += post.userId.equals(user.id) ? 1 : 0;
            liked += post.likedBy.contains(user.id) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("StoryNum", mine);
        data.addProperty("LikeNum", liked);
        int commented = 0;
        for (Comment comment : comments) {
            commented += comment.author.id.equals(user.id) ? 1 : 0;
        }
        data.addProperty("CommentNum", commented);
        return Reply.ok("success", data);
    }

    private synchronized List<Post> select(int type, String tag, String userId, Store.User viewer) {
        List<Post> selected = new ArrayList<>();
        for (Post post : posts) {
            if (userId != null && !post.userId.equals(userId)) {
                continue;
            }
            if (viewer != null && reportedBy(post.id, viewer.id)) {
                continue;
            }
            selected.add(post);
        }
        if (userId == null && type == TYPE_POPULAR) {
            // most liked first; the sort is stable, so equal counts stay newest first
            selected.sort(Comparator.comparingInt((Post post) -> post.likedBy.size()).reversed());
        }
        return selected;
    }

    /** One page of the posts after the one whose id is token (from the start without a token). */
    private synchronized JsonObject page(List<Post> selected, String token, int page, Store.User viewer) {
        int from = 0;
        for (int i = 0; token != null && i < selected.size(); i++) {
            if (selected.get(i).id.equals(token)) {
                from = i + 1;
            }
        }
        int to = Math.min(from + PAGE_SIZE, selected.size());
        JsonArray list = new JsonArray();
        for (Post post : selected.subList(from, to)) {
            list.add(postJson(post, viewer));
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("token", to > 0 ? selected.get(to - 1).id : "");
        json.addProperty("has_no_more", to >= selected.size() ? 1 : 0);
        json.addProperty("page", Math.max(page, 1));
        return json;
    }

    // --- actions ---

    /**
     * go/v2/story/add: body StoryNewPostParam {content, tag, input_url, output_url, task_id,
     * task_type, ui_type}. A post needs words and the result it shows; its #tags are kept without
     * the "#".
     */
    Reply add(Request request, Store.User user) {
        if (request.str("content") == null) {
            return Reply.error("Please write something about your photo");
        }
        if (request.str("output_url") == null) {
            return Reply.error("Choose the photo or video to post");
        }
        Set<String> tags = tagsOf(request);
        synchronized (this) {
            // the text as written: a #tag at its end keeps the space that closes it
            posts.add(0, new Post(String.valueOf(nextPostId++), user, request.body, request.body.get("content").getAsString(), new ArrayList<>(tags)));
            members.add(user);
        }
        return Reply.ok("Posted");
    }

    /** go/v2/story/like: body StoryActionParam {story_id, type}: 1 likes, 0 takes the like back. */
    synchronized Reply like(Request request, Store.User user) {
        Post post = post(request.str("story_id"));
        if (post == null) {
            return Reply.error("This post no longer exists");
        }
        if (intOf(request, "type") == 1) {
            if (post.likedBy.add(user.id)) {
                notify(post.userId, MESSAGE_LIKE, user, post, null);
            }
        } else {
            post.likedBy.remove(user.id);
        }
        JsonObject json = new JsonObject();
        json.addProperty("like_num", String.valueOf(post.likedBy.size()));
        return Reply.ok("success", json);
    }

    /** go/v2/story/del: body {story_id}. Only the author may delete a post. */
    synchronized Reply delete(Request request, Store.User user) {
        Post post = post(request.str("story_id"));
        if (post == null) {
            return Reply.error("This post no longer exists");
        }
        if (!post.userId.equals(user.id)) {
            return Reply.error("You can only delete your own posts");
        }
        posts.remove(post);
        comments.removeIf(comment -> comment.post == post);
        return Reply.ok("Deleted");
    }

    /**
     * go/v2/story/report: body StoryActionParam {story_id, type, content = the reason}, or for a
     * comment StoryCommentReportParam {story_id, type 2, comment_id, content}. The report is kept,
     * and the post or comment no longer shows in the lists of the user who reported it.
     */
    synchronized Reply report(Request request, Store.User user) {
        String storyId = request.str("story_id");
        int type = intOf(request, "type");
        String commentId = request.str("comment_id");
        if (storyId == null || (type == REPORT_COMMENT && comment(commentId) == null)) {
            return Reply.error("Nothing to report");
        }
        String reason = request.str("content");
        reports.add(new Report(storyId, user.id, type, reason == null ? "" : reason, commentId));
        return Reply.ok("Thank you, we will look into it");
    }

    // --- detail and comments ---

    /**
     * go/v2/story/info: body StoryInfoParams {story_id, comment_id}: the post and the first page of
     * its comments (the app's StoryDetailItem), the comment comment_id first when it is there.
     */
    synchronized Reply info(Request request) {
        Store.User viewer = viewer(request);
        Post post = post(request.str("story_id"));
        if (post == null || (viewer != null && reportedBy(post.id, viewer.id))) {
            return Reply.error("This post no longer exists");
        }
        List<Comment> selected = visibleComments(viewer, post);
        Comment first = comment(request.str("comment_id"));
        if (first != null && selected.remove(first)) {
            selected.add(0, first);
        }
        JsonObject json = new JsonObject();
        json.add("info", postJson(post, viewer));
        json.add("comment", commentPage(selected, null, 1, viewer));
        return Reply.ok("success", json);
    }

    /**
     * go/v2/story/comment/list: body StoryCommentListParam {story_id, user_id, content, tag, token,
     * page}: the comments on a post, by a user, holding the words of content, or with a #tag; newest
     * first, the page after the comment whose id is token.
     */
    synchronized Reply commentList(Request request) {
        Store.User viewer = viewer(request);
        String storyId = request.str("story_id");
        String userId = request.str("user_id");
        String content = request.str("content");
        String tag = request.str("tag");
        List<Comment> selected = visibleComments(viewer, null);
        selected.removeIf(comment -> (storyId != null && !comment.post.id.equals(storyId))
                || (userId != null && !comment.author.id.equals(userId))
                || (content != null && !contains(comment.content, content))
                || (tag != null && !comment.tags.contains(tagName(tag))));
        return Reply.ok("success", commentPage(selected, request.str("token"), intOf(request, "page"), viewer));
    }

    /**
     * go/v2/story/comment/add: body StoryCommentParams {story_id, content, user_id, for_user_id,
     * story_user_id, tag}: a comment on the post, or with for_user_id a reply to that user. The
     * post's author (for a comment) or the user replied to hears of it, unless they wrote it.
     */
    Reply addComment(Request request, Store.User user) {
        String content = request.str("content");
        if (content == null) {
            return Reply.error("Please write a comment");
        }
        Set<String> tags = tagsOf(request);
        synchronized (this) {
            Post post = post(request.str("story_id"));
            if (post == null) {
                return Reply.error("This post no longer exists");
            }
            Store.User replyTo = request.str("for_user_id") == null ? null : member(request.str("for_user_id"));
            Comment comment = new Comment(String.valueOf(nextCommentId++), post, user, request.body.get("content").getAsString(), new ArrayList<>(tags), replyTo);
            comments.add(0, comment);
            members.add(user);
            if (replyTo != null) {
                notify(replyTo.id, MESSAGE_REPLY, user, post, comment);
            } else {
                notify(post.userId, MESSAGE_COMMENT, user, post, comment);
            }
            return Reply.ok("Comment posted", commentJson(comment));
        }
    }

    /**
     * go/v2/story/comment/del: body StoryCommentDeleteParam {story_id, comment_id, ...}. Only its
     * author may delete a comment; the answer says whether they still have one on the post.
     */
    synchronized Reply deleteComment(Request request, Store.User user) {
        Comment comment = comment(request.str("comment_id"));
        if (comment == null) {
            return Reply.error("This comment no longer exists");
        }
        if (!comment.author.id.equals(user.id)) {
            return Reply.error("You can only delete your own comments");
        }
        comments.remove(comment);
        JsonObject json = new JsonObject();
        json.addProperty("story_id", comment.post.id);
        json.addProperty("comment_id", comment.id);
        json.addProperty("user_id", user.id);
        json.addProperty("is_comment", hasCommented(comment.post, user) ? 1 : 0);
        return Reply.ok("Deleted", json);
    }

    /**
     * go/v2/story/user/list: body StoryUserListParam {nickname, page}: the users who posted or
     * commented whose nickname holds the words of nickname.
     */
    synchronized Reply userList(Request request) {
        String key = request.str("nickname");
        List<Store.User> found = new ArrayList<>();
        for (Store.User member : members) {
            if (key != null && contains(member.nickname, key)) {
                found.add(member);
            }
        }
        int page = Math.max(intOf(request, "page"), 1);
        JsonArray list = new JsonArray();
        for (Store.User member : found.subList(Math.min((page - 1) * PAGE_SIZE, found.size()), Math.min(page * PAGE_SIZE, found.size()))) {
            JsonObject json = new JsonObject();
            json.addProperty("user_id", member.id);
            json.addProperty("nickname", member.nickname);
            json.addProperty("chathead", "");
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.add("list", list);
        return Reply.ok("success", json);
    }

    // --- notifications ---

    /**
     * go/v2/story/message/list: body StoryMessageListParams {page, page_size}: the user's
     * notifications, newest first, and how many are unread (total).
     */
    synchronized Reply messages(Request request, Store.User user) {
        List<Message> mine = messagesOf(user);
        int page = Math.max(intOf(request, "page"), 1);
        JsonArray list = new JsonArray();
        for (Message message : mine.subList(Math.min((page - 1) * PAGE_SIZE, mine.size()), Math.min(page * PAGE_SIZE, mine.size()))) {
            list.add(messageJson(message));
        }
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("total", unread(user));
        json.add("list", list);
        return Reply.ok("success", json);
    }

    /** go/v2/story/message/read: body {message_id}: marks the user's notification read. */
    synchronized Reply readMessage(Request request, Store.User user) {
        for (Message message : messagesOf(user)) {
            if (message.id.equals(request.str("message_id"))) {
                message.read = true;
                return Reply.ok("success", messageJson(message));
            }
        }
        return Reply.error("No such notification");
    }

    /** go/v2/story/message/all/read: marks all the user's notifications read. */
    synchronized Reply readAllMessages(Request request, Store.User user) {
        for (Message message : messagesOf(user)) {
            message.read = true;
        }
        return Reply.ok("All read");
    }

    // --- tags and rules ---

    /**
     * go/v2/story/hot/list: body {type: "tag" or "hot"}: the #tags of the posts, most used first
     * (the topic picker and the search page offer them).
     */
    Reply tags(Request request) {
        JsonArray list = new JsonArray();
        for (String tag : hotTags()) {
            JsonObject item = new JsonObject();
            item.addProperty("content", tag);
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        return Reply.ok("success", json);
    }

    /** The #tags of the posts, most used first. */
    synchronized List<String> hotTags() {
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (Post post : posts) {
            for (String tag : post.tags) {
                uses.merge(tag, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(uses.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<String> tags = new ArrayList<>();
        ranked.forEach(tag -> tags.add(tag.getKey()));
        return tags;
    }

    /** go/v2/story/config: the community rules the welcome page shows before a first post. */
    Reply config(Request request) {
        JsonObject json = new JsonObject();
        json.addProperty("title", "Community rules");
        json.addProperty("img", "");
        JsonArray content = new JsonArray();
        content.add("Post only photos and videos that you have the right to share.");
        content.add("Be kind: no insults, no harassment, no adverts.");
        content.add("Posts that break these rules can be reported and are removed.");
        json.add("content", content);
        return Reply.ok("success", json);
    }

    // --- for tests ---

    synchronized List<String> postIds() {
        List<String> ids = new ArrayList<>();
        for (Post post : posts) {
            ids.add(post.id);
        }
        return ids;
    }

    synchronized int likeCount(String postId) {
        Post post = post(postId);
        return post == null ? -1 : post.likedBy.size();
    }

    synchronized List<String> reportReasons(String storyId) {
        List<String> reasons = new ArrayList<>();
        for (Report report : reports) {
            if (report.storyId.equals(storyId) && report.type != REPORT_COMMENT) {
                reasons.add(report.reason);
            }
        }
        return reasons;
    }

    /** The comments on the post, newest first, as "text" or, for a reply, "@nickname text". */
    synchronized List<String> commentTexts(String postId) {
        List<String> texts = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.post.id.equals(postId)) {
                texts.add(comment.replyTo == null ? comment.content : "@" + comment.replyTo.nickname + " " + comment.content);
            }
        }
        return texts;
    }

    synchronized int unread(Store.User user) {
        int unread = 0;
        for (Message message : messagesOf(user)) {
            unread += message.read ? 0 : 1;
        }
        return unread;
    }

    // --- helpers ---

    /** The signed-in user of the request; null when signed out (lists are open to everyone). */
    private Store.User viewer(Request request) {
        return store.userForToken(request.token());
    }

    private Post post(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    private boolean reportedBy(String storyId, String userId) {
        for (Report report : reports) {
            if (report.type != REPORT_COMMENT && report.storyId.equals(storyId) && report.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private Comment comment(String id) {
        for (Comment comment : comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** A user who posted or commented, by id; null for anyone else. */
    private Store.User member(String id) {
        for (Store.User member : members) {
            if (member.id.equals(id)) {
                return member;
            }
        }
        return null;
    }

    /** The comments on the post (null: on any) the viewer may see: not on posts or of comments they reported. */
    private List<Comment> visibleComments(Store.User viewer, Post post) {
        List<Comment> visible = new ArrayList<>();
        for (Comment comment : comments) {
            boolean hidden = (post != null && comment.post != post) || (viewer != null && reportedBy(comment.post.id, viewer.id));
            for (Report report : reports) {
                hidden |= viewer != null && report.userId.equals(viewer.id) && comment.id.equals(report.commentId);
            }
            if (!hidden) {
                visible.add(comment);
            }
        }
        return visible;
    }

    private boolean hasCommented(Post post, Store.User user) {
        for (Comment comment : comments) {
            if (comment.post == post && comment.author.id.equals(user.id)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the user of another user's like, comment or reply (not of their own). */
    private void notify(String toUserId, int type, Store.User from, Post post, Comment comment) {
        if (!toUserId.equals(from.id)) {
            messages.add(0, new Message(String.valueOf(nextMessageId++), toUserId, type, from, post, comment));
        }
    }

    private List<Message> messagesOf(Store.User user) {
        List<Message> mine = new ArrayList<>();
        for (Message message : messages) {
            if (message.toUserId.equals(user.id)) {
                mine.add(message);
            }
        }
        return mine;
    }

    /** One page of comments (the app's Comment): the page after the one whose id is token. */
    private JsonObject commentPage(List<Comment> selected, String token, int page, Store.User viewer) {
        int from = 0;
        for (int i = 0; token != null && i < selected.size(); i++) {
            if (selected.get(i).id.equals(token)) {
                from = i + 1;
            }
        }
        int to = Math.min(from + PAGE_SIZE, selected.size());
        JsonArray list = new JsonArray();
        for (Comment comment : selected.subList(from, to)) {
            list.add(commentJson(comment));
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("token", to > 0 ? selected.get(to - 1).id : "");
        json.addProperty("page", Math.max(page, 1));
        return json;
    }

    /** The app's StoryCommentItem. */
    private static JsonObject commentJson(Comment comment) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("user_id", comment.author.id);
        json.addProperty("nickname", comment.author.nickname);
        json.addProperty("chathead", "");
        json.addProperty("story_id", comment.post.id);
        json.addProperty("story_user_id", comment.post.userId);
        addText(json, comment.content, comment.tags);
        json.addProperty("status", 0);
        json.addProperty("create_time", time(comment.createdAt));
        if (comment.replyTo != null) {
            json.addProperty("for_user_id", comment.replyTo.id);
            json.addProperty("reply_nickname", comment.replyTo.nickname);
            json.addProperty("reply_chathead", "");
        }
        return json;
    }

    /** The app's StoryMessageItem; isRead is read by its field name. */
    private static JsonObject messageJson(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("type", message.type);
        json.addProperty("user_id", message.from.id);
        json.addProperty("nickname", message.from.nickname);
        json.addProperty("chathead", "");
        json.addProperty("original_user_nickname", message.from.nickname);
        json.addProperty("original_user_chathead", "");
        json.addProperty("story_id", message.post.id);
        json.addProperty("story_img_thumb", message.post.outputUrl);
        json.addProperty("status", message.read ? 1 : 0);
        json.addProperty("isRead", message.read);
        json.addProperty("create_time", time(message.createdAt));
        if (message.comment != null) {
            json.addProperty("comment_id", message.comment.id);
            addText(json, message.comment.content, message.comment.tags);
            if (message.comment.replyTo != null) {
                json.addProperty("for_user_id", message.comment.replyTo.id);
                json.addProperty("reply_nickname", message.comment.replyTo.nickname);
            }
        }
        return json;
    }

    /** content, its tags and the links in it (content_urls), as posts and comments carry them. */
    private static void addText(JsonObject json, String content, List<String> tagList) {
        JsonArray tags = new JsonArray();
        tagList.forEach(tags::add);
        json.add("tags", tags);
        json.addProperty("content", content);
        JsonArray urls = new JsonArray();
        Matcher matcher = URL.matcher(content);
        while (matcher.find()) {
            JsonObject url = new JsonObject();
            url.addProperty("url", matcher.group());
            url.addProperty("can_redirect", true);
            urls.add(url);
        }
        json.add("content_urls", urls);
    }

    /** The #tags of a request's tag array, without the "#". */
    private static Set<String> tagsOf(Request request) {
        Set<String> tags = new LinkedHashSet<>();
        JsonElement given = request.body.get("tag");
        if (given != null && given.isJsonArray()) {
            for (JsonElement tag : given.getAsJsonArray()) {
                String name = tag.isJsonNull() ? "" : tagName(tag.getAsString());
                if (!name.isEmpty()) {
                    tags.add(name);
                }
            }
        }
        return tags;
    }

    private static String tagName(String tag) {
        String name = tag == null ? "" : tag.trim();
        return name.startsWith("#") ? name.substring(1).trim() : name;
    }

    /** Whether the text holds the key, in any case. */
    private static boolean contains(String text, String key) {
        return key != null && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** The app's StoryPostItem for the viewer (null when signed out). */
    private JsonObject postJson(Post post, Store.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("user_id", post.userId);
        json.addProperty("nickname", post.nickname);
        json.addProperty("chathead", "");
        json.addProperty("task_id", post.taskId);
        addText(json, post.content, post.tags);
        json.addProperty("ui_type", post.uiType);
        json.addProperty("input_url", post.inputUrl);
        json.addProperty("output_url", post.outputUrl);
        json.addProperty("task_type", post.taskType);
        json.addProperty("status", 0);
        json.addProperty("like_num", post.likedBy.size());
        json.addProperty("is_like", viewer != null && post.likedBy.contains(viewer.id) ? 1 : 0);
        List<Comment> visible = visibleComments(viewer, post);
        json.addProperty("comment_num", visible.size());
        json.addProperty("is_comment", viewer != null && hasCommented(post, viewer) ? 1 : 0);
        json.addProperty("create_time", time(post.createdAt));
        return json;
    }

    private static JsonObject tab(int type, String title, String tag) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("id", String.valueOf(type));
        json.addProperty("title", title);
        json.addProperty("tag", tag);
        json.addProperty("status", 1);
        return json;
    }

    private static int intOf(Request request, String key) {
        String value = request.str(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
