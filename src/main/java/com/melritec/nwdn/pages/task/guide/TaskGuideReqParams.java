/*
 * Request parameters carrying one index id, which Gson serializes under the key index_id.
 */
package com.melritec.nwdn.pages.task.guide;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class TaskGuideReqParams extends BaseRequestParams {

    @SerializedName("index_id")
    private String index_id;

    public TaskGuideReqParams(String index_id) {
        this.index_id = index_id;
    }
}
