/*
 * Request body carrying a push identifier, which Gson sends under the key push_id.
 */
package com.melritec.nwdn.push;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class TokenBindData extends BaseRequestParams {

    public TokenBindData(String pushId) {
        this.pushId = pushId;
    }
    @SerializedName("push_id")
    public String pushId;
}
