/*
 * Request parameters for one page of a story's comments; the page number lives in the page field
 * inherited from BaseListRequestParams.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.network.BaseListRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryCommentListParam extends BaseListRequestParams {
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("content")
    public String content;
    @SerializedName("token")
    public String token;
    @SerializedName("tag")
    public String tag;

    /**
     * Sets only the story id, page and token; userId, content and tag stay null unless assigned
     * afterwards, and the no-argument constructor leaves every field unset.
     */
    public StoryCommentListParam(String storyId, int page, String token) {
        this.storyId = storyId;
        this.page = page;
        this.token = token;
    }

    public StoryCommentListParam() {
    }
}
