/*
 * Request parameters carrying a task id and a url, serialized under the keys taskid and url along
 * with the base request fields.
 */
package com.melritec.nwdn.pages.fruit.shares;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class ShareShortParams extends BaseRequestParams {
    @SerializedName("taskid")
    public String taskid;

    @SerializedName("url")
    public String url;

    public ShareShortParams(String taskid, String url) {
        this.taskid = taskid;
        this.url = url;
    }
}
