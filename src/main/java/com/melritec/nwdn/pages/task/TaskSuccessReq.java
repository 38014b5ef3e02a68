/*
 * Request parameters sent when reporting a finished task; Gson writes each field under its
 * snake-case key, such as taskid and pay_type.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class TaskSuccessReq extends BaseRequestParams {
    public TaskSuccessReq() {
    }

    /**
     * The third argument fills task_type, not finish, and downloadAd stays at its default 0.
     */
    public TaskSuccessReq(String taskId, String pay_type, String type, String finish) {
        this.taskId = taskId;
        this.payType = pay_type;
        this.finish = finish;
        this.taskType = type;
    }

    @SerializedName("taskid")
    public String taskId;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("download_ad")
    public int downloadAd;

    @SerializedName("finish")
    public String finish;

    @SerializedName("task_type")
    public String taskType;

}
