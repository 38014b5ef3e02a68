/*
 * Request body for publishing a story, turned into JSON by Gson using the SerializedName key on
 * each field. The constructor fills the input and output urls and the task id and type. Title,
 * content and tag are optional: each stays null unless its setter is called.
 */
package com.melritec.nwdn.pages.story;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryNewPostParam extends BaseRequestParams {
    @SerializedName("input_url")
    private String input_url;
    @SerializedName("output_url")
    public String output_url;
    @SerializedName("task_id")
    private String task_id;
    @SerializedName("task_type")
    private String task_type;

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * Serialized as a JSON array of strings.
     */
    @SerializedName("tag")
    private List<String> tag;

    public StoryNewPostParam(String input_url, String output_url, String task_id, String task_type) {
        super();
        this.input_url = input_url;
        this.output_url = output_url;
        this.task_id = task_id;
        this.task_type = task_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
