package com.melritec.nwdn.thirdparty;

/**
 * Result of a QQ sign-in started through SocialLoginHelper.login.
 */
public interface SocialLoginListener {
    void onSuccess(SocialLoginResult result);

    void onError(String error);
}
