/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the story community paths
 * under go/v2/story/ (home, list, my_post, add, like, del, report, config, hot/list). Posts, their
 * #tags, the users who liked each one and the reports made are kept here, in memory; every list is
 * computed from them for the user who asks (is_like, reported posts left out).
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
            this.uiType = body.has("ui_type") ? body.get("ui_type").getAsInt() : 0;
            this.taskId = str(body, "task_id");
            this.taskType = str(body, "task_type");
            this.createdAt = System.currentTimeMillis();
        }
    }

    /** A report of a post (type 1) or a comment, with the reason the user gave. */
    static final class Report {
        final String storyId;
        final String userId;
        final int type;
        final String reason;

        Report(String storyId, String userId, int type, String reason) {
            this.storyId = storyId;
            this.userId = userId;
            this.type = type;
            this.reason = reason;
        }
    }

    private final Store store;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private int nextPostId = 1;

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
     * go/v2/story/list: body StoryListParams {type, tag, user_id, token, page, page_size}. A tab's
     * posts (its type and tag), or one user's posts (user_id). token is the id of the last post
     * the app already has; the page goes on after it.
     */
    Reply list(Request request) {
        Store.User viewer = viewer(request);
        List<Post> selected = select(intOf(request, "type"), request.str("tag"), request.str("user_id"), viewer);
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
     * app's StoryStatResponse); this server keeps no comments.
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
        data.addProperty("CommentNum", 0);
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
        Set<String> tags = new LinkedHashSet<>();
        JsonElement given = request.body.get("tag");
        if (given != null && given.isJsonArray()) {
            for (JsonElement tag : given.getAsJsonArray()) {
                String name = tag.isJsonNull() ? "" : tag.getAsString().trim();
                name = name.startsWith("#") ? name.substring(1).trim() : name;
                if (!name.isEmpty()) {
                    tags.add(name);
                }
            }
        }
        synchronized (this) {
            // the text as written: a #tag at its end keeps the space that closes it
            posts.add(0, new Post(String.valueOf(nextPostId++), user, request.body, request.body.get("content").getAsString(), new ArrayList<>(tags)));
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
            post.likedBy.add(user.id);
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
        return Reply.ok("Deleted");
    }

    /**
     * go/v2/story/report: body StoryActionParam {story_id, type, content = the reason}. The report
     * is kept, and the post no longer shows in the lists of the user who reported it.
     */
    synchronized Reply report(Request request, Store.User user) {
        String storyId = request.str("story_id");
        if (storyId == null) {
            return Reply.error("Nothing to report");
        }
        String reason = request.str("content");
        reports.add(new Report(storyId, user.id, intOf(request, "type"), reason == null ? "" : reason));
        return Reply.ok("Thank you, we will look into it");
    }

    // --- tags and rules ---

    /**
     * go/v2/story/hot/list: body {type: "tag" or "hot"}: the #tags of the posts, most used first
     * (the topic picker and the search page offer them).
     */
    synchronized Reply tags(Request request) {
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (Post post : posts) {
            for (String tag : post.tags) {
                uses.merge(tag, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(uses.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> tag : ranked) {
            JsonObject item = new JsonObject();
            item.addProperty("content", tag.getKey());
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        return Reply.ok("success", json);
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
            if (report.storyId.equals(storyId)) {
                reasons.add(report.reason);
            }
        }
        return reasons;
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
            if (report.storyId.equals(storyId) && report.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The app's StoryPostItem for the viewer (null when signed out). */
    private JsonObject postJson(Post post, Store.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("user_id", post.userId);
        json.addProperty("nickname", post.nickname);
        json.addProperty("chathead", "");
        json.addProperty("task_id", post.taskId);
        JsonArray tags = new JsonArray();
        post.tags.forEach(tags::add);
        json.add("tags", tags);
        json.addProperty("content", post.content);
        JsonArray urls = new JsonArray();
        Matcher matcher = URL.matcher(post.content);
        while (matcher.find()) {
            JsonObject url = new JsonObject();
            url.addProperty("url", matcher.group());
            url.addProperty("can_redirect", true);
            urls.add(url);
        }
        json.add("content_urls", urls);
        json.addProperty("ui_type", post.uiType);
        json.addProperty("input_url", post.inputUrl);
        json.addProperty("output_url", post.outputUrl);
        json.addProperty("task_type", post.taskType);
        json.addProperty("status", 0);
        json.addProperty("like_num", post.likedBy.size());
        json.addProperty("is_like", viewer != null && post.likedBy.contains(viewer.id) ? 1 : 0);
        json.addProperty("comment_num", 0);
        json.addProperty("is_comment", 0);
        json.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(post.createdAt)));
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
