/*
 * Carries an existing task id and an input URL as a request body, and Gson writes them under the
 * keys taskid and input_url.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class CreateAgainTaskReq  extends BaseRequestParams {

    @SerializedName("input_url")
    private String inputUrl;

    @SerializedName("taskid")
    private String taskId;

    public CreateAgainTaskReq(String taskId,String inputUrl) {
        this.taskId = taskId;
        this.inputUrl = inputUrl;
    }
}
