/*
 * Request parameters identifying a task by id and type, serialized under the keys taskid and
 * task_type along with the base request fields.
 */
package com.melritec.nwdn.pages.fruit.video;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoChangeRequestParams extends BaseRequestParams {
    public VideoChangeRequestParams(String taskId, String taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @SerializedName("taskid")
    public String taskId;

    @SerializedName("task_type")
    public String taskType;
}
