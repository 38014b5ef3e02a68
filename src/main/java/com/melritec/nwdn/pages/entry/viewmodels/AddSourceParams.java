/*
 * Request parameters carrying a single value, which Gson serializes under the JSON key "cid".
 */
package com.melritec.nwdn.pages.entry.viewmodels;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class AddSourceParams extends BaseRequestParams {

    @SerializedName("cid")
    private String cid;

    public AddSourceParams(String cid) {
        this.cid = cid;
    }
}
