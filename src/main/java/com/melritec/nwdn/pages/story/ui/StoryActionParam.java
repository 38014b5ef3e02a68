/*
 * Request body for an action on one story post. Gson writes each field under its serialized name,
 * and the constructor that is chosen decides which of id, user, type and content are filled.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryActionParam extends BaseRequestParams {

    @SerializedName("story_id")
    private String storyId;

    @SerializedName("story_user_id")
    private String storyUserId;

    @SerializedName("type")
    private int type;

    /**
     * This is the only way to fill story_user_id, because no constructor sets it.
     */
    public void setStoryUserId(String userId) {
        this.storyUserId = userId;
    }

    @SerializedName("user_id")
    private String userId;

    @SerializedName("content")
    private String content;

    public StoryActionParam(String id) {
        storyId = id;
    }

    public StoryActionParam(String id, String userId, int type) {
        storyId = id;
        this.type = type;
        this.userId = userId;
    }

    /**
     * This is the only constructor that sets content; the others leave it null.
     */
    public StoryActionParam(String id, String userId, int type, String content) {
        storyId = id;
        this.type = type;
        this.userId = userId;
        this.content = content;
    }

    public StoryActionParam() {
    }
}
