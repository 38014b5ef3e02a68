/*
 * Request parameters whose is_continue field starts as the string "1" unless a caller changes it.
 */
package com.melritec.nwdn.pages.oncemore;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

/**
 * 一键再来 接口请求参数
 */
public class OnceMoreReq extends BaseRequestParams {
    @SerializedName("is_continue")
    public String isContinue = "1";
}
