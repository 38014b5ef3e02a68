/*
 * Holds one code string for a network request; Gson writes it under the JSON key "code".
 */
package com.melritec.nwdn.pages.home;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class CodeExchangeReq extends BaseRequestParams {
    @SerializedName("code")
    private String code;
    public CodeExchangeReq(String code) {
        this.code = code;
    }
}
