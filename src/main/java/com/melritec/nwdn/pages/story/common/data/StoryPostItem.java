/*
 * One story post as mapped by Gson from server JSON, with author, task, media and counter fields.
 * Several fields are int codes, and the constants and helpers turn them into booleans or strings
 * for display. The two update methods change a like or comment flag together with its count so the
 * screen can reflect a user action without reloading the post, and getHead picks which avatar to
 * show.
 */
package com.melritec.nwdn.pages.story.common.data;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class StoryPostItem extends CDataBean {
    /**
     * Values of the ui_type field.
     */
    public static final int UI_TYPE_DIFF = 1;
    public static final int UI_TYPE_GIF = 2;
    public static final int UI_TYPE_VIDEO = 3;

    public static final int IS_NOT_COMMENT = 0;
    public static final int IS_COMMENT = 1;

    public static final int IS_LIKE = 1;
    public static final int IS_DISLIKE = 0;

    /**
     * A status of 1 means the post is still being checked; no other status value is named here.
     */
    public static final int STATUS_CHECKING = 1;

    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("chathead")
    public String chatHead;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("tags")
    public ArrayList<String> tags;
    @SerializedName("content")
    public String content;
    @SerializedName("content_urls")
    public ArrayList<StoryPostUrlItem> contentUrls;

    @SerializedName("ui_type")
    public int uiType;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("input_url")
    public String inputUrl;
    @SerializedName("input_thumb")
    public String inputThumb;
    @SerializedName("task_type")
    public String taskType;
    @SerializedName("task_type_title")
    public String taskTypeTitle;
    @SerializedName("task_type_icon")
    public String taskTypeIcon;
    @SerializedName("output_url")
    public String outputUrl;
    @SerializedName("output_thumb")
    public String outputThumb;
    @SerializedName("status")
    public int status;
    @SerializedName("like_num")
    public int likeNum;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("is_like")
    public int isLike;
    @SerializedName("is_comment")
    public int isComment;
    @SerializedName("create_time")
    public String createTime;

    public StoryPostItem() {
    }

    /**
     * For posts built on the client with only the author known; every other field keeps its Java
     * default.
     */
    public StoryPostItem(String userId, String nickName, String chatHead) {
        this.userId = userId;
        this.nickName = nickName;
        this.chatHead = chatHead;
    }

    public boolean isVideoType() {
        // Decided by the task_type string, not by uiType; a null taskType gives false.
        return "video".equals(taskType);
    }

    public boolean isChecking() {
        return this.status == STATUS_CHECKING;
    }

    public boolean isLike() {
        return this.isLike == IS_LIKE;
    }

    public String getLikeNum() {
        return String.valueOf(likeNum);
    }

    public boolean isComment() {
        return this.isComment == IS_COMMENT;
    }

    public String getCommentNum() {
        return String.valueOf(commentNum);
    }

    /**
     * Unlike the like update this has no same-state guard, so every call moves the count by one:
     * two calls with true starting from 3 leave commentNum at 5.
     */
    public void updateCommentStatusAndNum(boolean afterCommentStatus) {
        isComment = afterCommentStatus ? IS_COMMENT : IS_NOT_COMMENT;
        if (afterCommentStatus) {
            commentNum++;
        } else {
            commentNum--;
        }
    }

    public void updateLikeStatusAndCount(int afterLikeStatus) {
        // Setting the state it already has changes nothing, so a repeated like does not count
        // twice: isLike 0 and likeNum 4, then a call with 1 gives 5, and a second call with 1
        // keeps 5.
        if (isLike == afterLikeStatus){
            return;
        }
        isLike = afterLikeStatus;
        // Any value other than IS_LIKE counts as an unlike and lowers the count.
        likeNum = isLike == IS_LIKE ? likeNum+1 : likeNum-1;
    }

    public String getHead() {
        if (StringUtils.notEmpty(chatHead)) {
            return chatHead;
        }
        // Fall back to the signed-in user's avatar for their own posts
        if (AccountManager.getInstance().isMineID(userId)) {
            return AccountManager.getInstance().getUserAvatar();
        }
        // With no avatar from the server and a post by someone else, an empty string is returned
        // rather than null.
        return "";
    }
}
