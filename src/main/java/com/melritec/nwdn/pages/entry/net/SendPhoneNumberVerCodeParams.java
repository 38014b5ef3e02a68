/*
 * Request parameters carrying a single phone number, which Gson writes under the JSON key "mobile"
 * because of the annotation.
 */
package com.melritec.nwdn.pages.entry.net;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class SendPhoneNumberVerCodeParams extends BaseRequestParams {

    @SerializedName("mobile")
    private String mMobile;

    public SendPhoneNumberVerCodeParams(String phoneNumber) {
        mMobile = phoneNumber;
    }
}
