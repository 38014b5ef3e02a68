/*
 * Gson-mapped bean for one guide entry, kept as flat fields plus two lists: funcs holds
 * TaskGuideFuncs objects and paytype holds plain strings. Every scalar field, including sort,
 * status and size, is a String, so numeric or flag values arrive as text and need parsing before
 * any arithmetic or comparison.
 */
package com.melritec.nwdn.pages.task.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

@Keep
public class TaskGuideIndex extends CDataBean {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("content")
    public String content;
    @SerializedName("icon_small")
    public String icon_small;
    @SerializedName("icon_sub")
    public String icon_sub;
    @SerializedName("img")
    public String img;
    @SerializedName("camera")
    public String camera;
    @SerializedName("camera_type")
    public String camera_type;
    @SerializedName("photograph")
    public String photograph;
    @SerializedName("needface")
    public String needface;
    @SerializedName("display")
    public String display;
    @SerializedName("type")
    public String type;
    @SerializedName("queue")
    public String queue;
    @SerializedName("in_type")
    public String in_type;
    @SerializedName("out_type")
    public String out_type;
    @SerializedName("source")
    public String source;
    @SerializedName("redis")
    public String redis;
    @SerializedName("comein")
    public String comein;
    @SerializedName("redirect")
    public String redirect;
    @SerializedName("redirect_url")
    public String redirect_url;
    @SerializedName("out")
    public String out;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("task_type")
    public String task_type;
    @SerializedName("album")
    public String album;
    @SerializedName("sort")
    public String sort;
    @SerializedName("album_tips")
    public String album_tips;
    @SerializedName("pay_title")
    public String pay_title;
    @SerializedName("lead_images")
    public String lead_images;
    @SerializedName("lead_video_images")
    public String lead_video_images;
    @SerializedName("newpoint")
    public String newpoint;
    @SerializedName("newpoint_color")
    public String newpoint_color;
    @SerializedName("newpoint_title")
    public String newpoint_title;
    @SerializedName("size")
    public String size;
    @SerializedName("version")
    public String version;
    @SerializedName("status")
    public String status;
    @SerializedName("bgcolor")
    public String bgcolor;
    @SerializedName("video_time")
    public String video_time;
    @SerializedName("pay_type")
    public String pay_type;
    /**
     * paytype reads a JSON array of strings and is separate from the single pay_type string above;
     * each key fills only its own field.
     */
    @SerializedName("paytype")
    public List<String> paytype;
    /**
     * A missing funcs key leaves this field null rather than empty, so callers that iterate it
     * need a null check.
     */
    @SerializedName("funcs")
    public List<TaskGuideFuncs> funcs;
    /**
     * return is a Java keyword, so the field is named _return while the annotation keeps the JSON
     * key.
     */
    @SerializedName("return")
    public String _return;
    /**
     * The Java name leadRedirect does not follow the JSON key lead_h5_redirect, so a search by key
     * has to use the annotation value.
     */
    @SerializedName("lead_h5_redirect")
    public String leadRedirect;
    @SerializedName("tag")
    public String tag;
    @SerializedName("tag_icon")
    public String tag_icon;
    @SerializedName("tag_sort")
    public String tag_sort;
}
