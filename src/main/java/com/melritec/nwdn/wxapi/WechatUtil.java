/*
 * Shared WeChat helpers: an install check that reports false for a null API, and two senders that
 * broadcast a result code (plus a data string for login) under action names read from string
 * resources, using the extra keys in WxActionResult.
 */
package com.melritec.nwdn.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.melritec.nwdn.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WechatUtil {
    public static boolean isWXAppInstalled(IWXAPI api){
        if(api == null){
            return false;
        }
        return api.isWXAppInstalled();
    }


    public static void sendWxLoginResult(Activity activity, int code, String data) {
        Intent intent = new Intent(activity.getResources().getString(R.string.wx_login_result_action));
        intent.putExtra(WxActionResult.WX_RESULT_CODE_KEY, code);
        intent.putExtra(WxActionResult.WX_RESULT_DATA_CODE_KEY, data);
        // Limits delivery of the login broadcast to receivers inside this app's own package.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    public static void sendWxPayResult(Activity activity, int code) {
        Intent intent = new Intent(activity.getResources().getString(R.string.wx_pay_result_action));
        intent.putExtra(WxActionResult.WX_RESULT_CODE_KEY, code);
        activity.sendBroadcast(intent);
    }
}
