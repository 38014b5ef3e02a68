/*
 * Request body that carries a single task id under the JSON key "taskid".
 */
package com.melritec.nwdn.pages.video.create;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoLoopReqParam extends BaseRequestParams {
    @SerializedName("taskid")
    public String taskid;

    public VideoLoopReqParam(String taskid) {
        this.taskid = taskid;
    }
}
