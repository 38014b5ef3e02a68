/*
 * Stand-in for the QQ Connect SDK's user-info request (com.tencent.connect.UserInfo; closed
 * sign-in service, not served). The QQ servers cannot be reached here, so the request is answered
 * with an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is unavailable for " + mToken.getOpenId(), null));
    }
}
