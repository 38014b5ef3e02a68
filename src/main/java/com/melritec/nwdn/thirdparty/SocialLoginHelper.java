package com.melritec.nwdn.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in over the QQ Connect SDK: login, then the user info of the signed-in account.
 */
public class SocialLoginHelper {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String SCOPE = "get_simple_userinfo";

    /**
     * The listener of the running login; the SDK hands its answer back through onActivityResult.
     */
    private static IUiListener sLoginListener;

    /**
     * Returns true once the request is handed to the SDK; the answer, also a refusal, comes to
     * the listener.
     */
    public static boolean login(Activity activity, SocialLoginListener listener) {
        final Context context = activity.getApplicationContext();
        final Tencent tencent = Tencent.createInstance(QQ_APP_ID, context);
        sLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                final String openId = json.optString("openid");
                final String accessToken = json.optString("access_token");
                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, json.optString("expires_in"));
                new UserInfo(context, tencent.getQQToken()).getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object info) {
                        JSONObject user = (JSONObject) info;
                        listener.onSuccess(new SocialLoginResult(openId, accessToken, null,
                                user.optString("nickname"), user.optString("figureurl_qq_2")));
                    }

                    @Override
                    public void onError(UiError error) {
                        listener.onError(error.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        listener.onError("cancel");
                    }
                });
            }

            @Override
            public void onError(UiError error) {
                listener.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onError("cancel");
            }
        };
        tencent.login(activity, SCOPE, sLoginListener);
        return true;
    }

    /**
     * Passes an activity result on to the SDK, which answers the running login's listener.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sLoginListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, sLoginListener);
        }
    }
}
