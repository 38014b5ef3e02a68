/*
 * Gson request body with one task type under the key "task_type"; the no-arg constructor leaves it
 * null.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoPreTaskShowAdReq extends BaseRequestParams {
    public VideoPreTaskShowAdReq() {
        super();
    }
    public VideoPreTaskShowAdReq(String taskType) {
        super();
        this.taskType = taskType;
    }
    @SerializedName("task_type")
    public String taskType;
}
