/*
 * Request parameters carrying one task id, serialized by Gson under the key taskid on top of the
 * base parameters.
 */
package com.melritec.nwdn.pages.home.history.net;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class RetryTaskParams extends BaseRequestParams {
    @SerializedName("taskid")
    public String taskId;

    public RetryTaskParams(String taskId) {
        this.taskId = taskId;
    }
}
