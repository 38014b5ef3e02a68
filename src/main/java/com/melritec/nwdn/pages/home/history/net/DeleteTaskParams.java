/*
 * Request parameters carrying one task id, which Gson writes under the JSON key taskid alongside
 * the base parameters.
 */
package com.melritec.nwdn.pages.home.history.net;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class DeleteTaskParams extends BaseRequestParams {
    @SerializedName("taskid")
    public String taskId;

    public DeleteTaskParams(String taskId) {
        this.taskId = taskId;
    }
}
