/*
 * Gson-mapped bean for one guide image entry, which TaskGuideResponse receives in its list field.
 */
package com.melritec.nwdn.pages.task.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

@Keep
public class TaskGuideImages extends CDataBean {

    @SerializedName("id")
    public String id;
    /**
     * With alternate names, Gson accepts either the camelCase or the snake_case key when parsing,
     * but it always writes the camelCase value name.
     */
    @SerializedName(value = "indexId", alternate = "index_id")
    public String indexId;
    @SerializedName(value = "groupTitle", alternate = "group_title")
    public String groupTitle;
    @SerializedName("type")
    public String type;
    @SerializedName(value = "inputUrl", alternate = "input_url")
    public String inputUrl;
    @SerializedName(value = "outputUrl", alternate = "output_url")
    public String outputUrl;
    /**
     * Width and height are primitives, so a missing key leaves them at 0 rather than null.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("sort")
    public int sort;
    @SerializedName("comment")
    public String comment;
    @SerializedName("status")
    public int status;
    @SerializedName(value = "createTime", alternate = "create_time")
    public String createTime;
    @SerializedName("content")
    public String content;
}
