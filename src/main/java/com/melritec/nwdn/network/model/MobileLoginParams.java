/*
 * Login request body sending a mobile number and a code under the keys mobile and code; both
 * values are fixed at construction.
 */
package com.melritec.nwdn.network.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class MobileLoginParams extends BaseRequestParams {
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("code")
    private String code;

    public MobileLoginParams(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
