/*
 * Request parameters for posting a comment on a story: the story id, the text content, three user
 * ids and a list of tags, each written under its SerializedName key.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryCommentParams extends BaseRequestParams {
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("content")
    public String content;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("for_user_id")
    public String forUserId;
    @SerializedName("story_user_id")
    public String storyUserId;

    /**
     * Serialized as one JSON array under the key tag; a null list is left out under Gson's default
     * settings.
     */
    @SerializedName("tag")
    public List<String> tag;

    public StoryCommentParams(String storyId, String content, String userId, String forUserId, String storyUserId, List<String> tag) {
        this.storyId = storyId;
        this.content = content;
        this.userId = userId;
        this.forUserId = forUserId;
        this.storyUserId = storyUserId;
        this.tag = tag;
    }
}
