/*
 * Gson request parameters carrying one task id, serialized under the JSON key "taskid".
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoLoopReqParam extends BaseRequestParams {

    @SerializedName("taskid")
    public String taskid;

    public VideoLoopReqParam(String taskid) {
        super();
        this.taskid = taskid;
    }

}
