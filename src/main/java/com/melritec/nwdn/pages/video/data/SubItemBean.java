/*
 * Plain Gson-mapped record of one sub-list entry, holding its option code, title, pre-upload tip
 * and input and output video URLs as public mutable strings.
 */
package com.melritec.nwdn.pages.video.data;

import com.google.gson.annotations.SerializedName;

/**
 * sub_list的对象
 */
public class SubItemBean {
    /**
     * 编辑效果的code，直接传到下一个接口
     */
    @SerializedName("option")
    public String option;
    /**
     * 编辑效果的名称
     */
    @SerializedName("title")
    public String title;
    /**
     * 视频上传前tip
     */
    @SerializedName("video_before_tip")
    public String videoBeforeTip;
    /**
     * A效果的视频地址
     */
    @SerializedName("input_url")
    public String inputUrl;
    /**
     * Gson leaves this null when the output_url key is missing.
     */
    @SerializedName("output_url")
    public String outputUrl;
}
