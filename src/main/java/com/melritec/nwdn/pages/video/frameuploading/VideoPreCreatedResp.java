/*
 * Gson model of a task-creation response; the upload page hands the whole object to every status
 * query and uses taskId to cancel the task on timeout.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoPreCreatedResp extends BaseRequestParams {

    @SerializedName("taskid")
    public String taskId;

    @SerializedName("type")
    public String type;

    @SerializedName("videopre_quota")
    public int videoPreQuota;

    @SerializedName("queue_wait_num")
    public int queueWaitNum;
}
