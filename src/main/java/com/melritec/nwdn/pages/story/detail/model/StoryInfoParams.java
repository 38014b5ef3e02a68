/*
 * Request parameters naming a story and a comment id. The fields are private with no getters,
 * which works because Gson reads fields by reflection.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryInfoParams extends BaseRequestParams {
    @SerializedName("story_id")
    private String storyId;
    @SerializedName("comment_id")
    private String  commentId;
    public StoryInfoParams(String storyId, String commentId) {
        this.storyId = storyId;
        this.commentId = commentId;
    }
}
