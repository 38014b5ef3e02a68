/*
 * Request parameters with four public string fields and no SerializedName annotations, so under
 * default Gson naming the field names themselves become the keys.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;

public class AiDrawFeedbackReq extends BaseRequestParams {
    public String taskType;
    public String taskId;
    public String good;
    public String content;

    public AiDrawFeedbackReq(String taskType, String taskId, String good, String content) {
        this.taskType = taskType;
        this.taskId = taskId;
        this.good = good;
        this.content = content;
    }
}
