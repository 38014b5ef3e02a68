/*
 * Request body for publishing a new story post, written by Gson under the keys in each annotation.
 * The constructor fixes the task's input and output image URLs, task id and task type. Content,
 * tags, user id and ui_type are filled in later through setters. StoryPostNewActivity receives
 * this object as a Serializable Intent extra and sets content, tags and user id just before
 * sending.
 */
package com.melritec.nwdn.pages.story.post;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryNewPostParam extends BaseRequestParams {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("ui_type")
    private int uiType;

    public StoryNewPostParam(String inputUrl, String outputUrl, String taskId, String taskType) {
        this.inputUrl = inputUrl;
        this.outputUrl = outputUrl;
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @SerializedName("input_url")
    private String inputUrl;

    /**
     * Public because the posting screen reads it directly to load the thumbnail.
     */
    @SerializedName("output_url")
    public String outputUrl;

    @SerializedName("content")
    private String content;

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("task_type")
    public String taskType;

    @SerializedName("tag")
    private List<String> tag;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
