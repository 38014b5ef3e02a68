/*
 * Stand-in for the QQ Connect SDK's session token (com.tencent.connect.auth.QQToken; closed
 * sign-in service, not served): the app id and the signed-in account's open id and access token.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private String mExpiresIn;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
