/*
 * Request body that Gson writes with a single "taskid" field, added to the fields of
 * BaseRequestParams.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoEnhancedTaskParams extends BaseRequestParams {
    @SerializedName("taskid")
    private String taskid;

    public VideoEnhancedTaskParams(String taskid) {
        super();
        this.taskid = taskid;
    }
}
