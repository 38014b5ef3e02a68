/*
 * Gson-mapped fields of a video task creation response: task id, output, queue, pay type, balance,
 * chance count, tip texts and ad tips, each read from the JSON key in its annotation.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.melritec.nwdn.pages.video.videocreate.VideoCreatedResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskVideoCreatedRsp extends BaseRequestParams {
    @SerializedName("out")
    public String out;
    @SerializedName("queue")
    public String queue;
    @SerializedName("img_param")
    public String img_param;

    @SerializedName("pay_type")
    public String pay_type;

    @SerializedName("taskid")
    public String taskId;
    /**
     * Numeric keys missing from the JSON leave these at 0.
     */
    @SerializedName("balance")
    public int balance;
    @SerializedName("chance_num")
    public int chanceNum;
    /**
     * List of VideoCreatedResp.TipText entries; Gson leaves it null when the tip_text key is
     * absent.
     */
    @SerializedName("tip_text")
    public ArrayList<VideoCreatedResp.TipText> tipTexts;

    @SerializedName("redis")
    public String redis;

    @SerializedName("ad_tips")
    public String ad_tips;
}
