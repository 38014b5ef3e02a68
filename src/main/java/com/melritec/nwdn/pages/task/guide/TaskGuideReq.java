/*
 * Request parameters carrying a task type and a status, both set by the constructor.
 */
package com.melritec.nwdn.pages.task.guide;

import com.melritec.nwdn.network.BaseRequestParams;

public class TaskGuideReq extends BaseRequestParams {
    public TaskGuideReq(String taskType, int status) {
        this.taskType = taskType;
        this.status = status;
    }

    public String taskType;
    public int    status;
}
