/*
 * Request parameters holding an authorization code, which Gson serializes under the key "code".
 */
package com.melritec.nwdn.wxapi.social;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class WxLoginReq extends BaseRequestParams {
    @SerializedName("code")
    public String code;

    public WxLoginReq(String code) {
        this.code = code;
    }
}
