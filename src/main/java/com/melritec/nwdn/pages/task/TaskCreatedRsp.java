/*
 * Receives the answer to a task-creation request, and Gson fills the public fields from the
 * matching JSON keys. These include the new task id, chance count, balance, queue and ad tips. It
 * extends the request base class, and its tip list reuses the tip type defined in the video
 * module's response.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;
import com.melritec.nwdn.pages.video.videocreate.VideoCreatedResp;

import java.util.ArrayList;

public class TaskCreatedRsp extends BaseRequestParams {

    @SerializedName("taskid")
    public String taskId;

    @SerializedName("type")
    public String type;

    @SerializedName("chance_num")
    public int chanceNum;

    @SerializedName("img_param")
    public String img_param;

    @SerializedName("redis")
    public String redis;

    @SerializedName("out")
    public String out;

    @SerializedName("balance")
    public int balance;

    @SerializedName("queue")
    public String queue;

    @SerializedName("ad_tips")
    public String ad_tips;

    @SerializedName("pay_type")
    public String pay_type;

    /** The tips a video task's page shows once the task is made (tip_text of the answer). */
    @SerializedName("tip_text")
    public ArrayList<VideoCreatedResp.TipText> tipTexts;

}
