/*
 * Request parameters carrying one task ID, which Gson writes under the key "taskid".
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class FruitReqParam extends BaseRequestParams {
    @SerializedName("taskid")
    private String taskid;

    public FruitReqParam(String taskid) {
        this.taskid = taskid;
    }
}
