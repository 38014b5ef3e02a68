package com.melritec.nwdn.wxapi.pay;

import com.google.gson.annotations.SerializedName;
import com.melritec.nwdn.network.BaseRequestParams;

/**
 * Asks the server for a WeChat Pay order of the named product.
 */
public class WxPayReq extends BaseRequestParams {
    @SerializedName("name")
    private String name;

    public WxPayReq(String name) {
        this.name = name;
    }
}
