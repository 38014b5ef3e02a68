/*
 * Request parameters for deleting a story comment. The Gson SerializedName annotations give the
 * snake_case key each public field is written under, and the constructor fills all five fields
 * from its arguments in declaration order.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryCommentDeleteParam extends BaseRequestParams {
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("story_user_id")
    public String storyUserId;
    @SerializedName("for_user_id")
    public String forUserId;

    public StoryCommentDeleteParam(String storyId, String commentId, String userId, String storyUserId, String forUserId) {
        this.storyId = storyId;
        this.commentId = commentId;
        this.userId = userId;
        this.storyUserId = storyUserId;
        this.forUserId = forUserId;
    }
}
