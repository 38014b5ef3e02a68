/*
 * Sends a task id with a pay type and a finish value, all strings, under the JSON keys taskid,
 * pay_type and finish.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class FaceTaskSuccessReq extends BaseRequestParams {

    @SerializedName("taskid")
    private String taskId;

    @SerializedName("pay_type")
    private String payType;

    @SerializedName("finish")
    private String finish;

    public FaceTaskSuccessReq(String taskId, String payType, String finish) {
        this.taskId = taskId;
        this.payType = payType;
        this.finish = finish;
    }
}
