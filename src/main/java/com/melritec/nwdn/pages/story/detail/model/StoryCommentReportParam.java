/*
 * Request parameters for reporting a comment, carrying the story and comment ids, a user id, a
 * numeric type and free text content.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryCommentReportParam extends BaseRequestParams {
    @SerializedName("story_id")
    public String storyId;
    /**
     * The only numeric field, sent as a JSON number; the constructor assigns all five fields from
     * its arguments.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("content")
    public String content;

    public StoryCommentReportParam(String storyId, int type, String commentId, String userId, String content) {
        this.storyId = storyId;
        this.type = type;
        this.commentId = commentId;
        this.userId = userId;
        this.content = content;
    }
}
