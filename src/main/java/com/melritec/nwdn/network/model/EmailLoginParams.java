/*
 * Login request body sending the email and password under those JSON keys; the private fields are
 * set only by the constructor.
 */
package com.melritec.nwdn.network.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class EmailLoginParams extends BaseRequestParams {
    @SerializedName("email")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;

    public EmailLoginParams(String email, String password) {
        mEmail = email;
        mPassword = password;
    }
}
