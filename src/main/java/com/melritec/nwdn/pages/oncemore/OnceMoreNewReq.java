/*
 * Request parameters that carry only the task type string given to the constructor.
 */
package com.melritec.nwdn.pages.oncemore;

import com.melritec.nwdn.network.BaseRequestParams;

public class OnceMoreNewReq extends BaseRequestParams {
    public String taskType;

    public OnceMoreNewReq(String taskType) {
        this.taskType = taskType;
    }
}
