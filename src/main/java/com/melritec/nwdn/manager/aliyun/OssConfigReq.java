/*
 * Request body for storage upload configuration, carrying an upload type and a task type; the
 * three constants are predefined type values.
 */
package com.melritec.nwdn.manager.aliyun;

import com.melritec.nwdn.network.BaseRequestParams;

public class OssConfigReq extends BaseRequestParams {
    public static final String OSS_TYPE_TASK = "task";
    public static final String OSS_TYPE_HEAD = "head";
    public static final String OSS_TYPE_STORY = "story";

    public String taskType;
    public String uploadType;

    public OssConfigReq(String uploadType, String taskType) {
        this.uploadType = uploadType;
        this.taskType = taskType;
    }
}
