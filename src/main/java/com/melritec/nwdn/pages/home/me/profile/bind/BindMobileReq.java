/*
 * Request body for binding a mobile number, whose two fields Gson serializes under the keys
 * "mobile" and "code" next to the base request parameters.
 */
package com.melritec.nwdn.pages.home.me.profile.bind;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class BindMobileReq extends BaseRequestParams {
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("code")
    private String mCode;

    public BindMobileReq(String mobile, String code) {
        this.mMobile = mobile;
        this.mCode = code;
    }
}
