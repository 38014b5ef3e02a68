/*
 * Broadcast receiver that routes WeChat pay and login result broadcasts to a WxActionResult
 * listener. It compares the intent action with two action strings from resources and reads the
 * result code extra, plus the auth code extra for login.
 */
package com.melritec.nwdn.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;

/**
 * @Description 微信操作结果广播
 */
public class WxResultReceiver extends BroadcastReceiver {

    /**
     * May be null; broadcasts then arrive but are dropped.
     */
    private WxActionResult resultListener;

    public WxResultReceiver(WxActionResult onResult){
        resultListener = onResult;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            // Both action names are read from resources again on each broadcast and compared
            // exactly with the intent action; any other action is ignored.
            String payAction = AppApplication.getInstance().getResources().getString(R.string.wx_pay_result_action);
            String loginAction = AppApplication.getInstance().getResources().getString(R.string.wx_login_result_action);
            // 微信支付结果回调
            if(payAction.equals(intent.getAction())){
                if (resultListener != null) {
                    // -1000 is used when the sender put no result code in the intent.
                    int errorCode = intent.getIntExtra("wx_action_result_code", -1000);
                    resultListener.onPayResult(errorCode);
                }
            }
            //微信登录结果回调
            else if(loginAction.equals(intent.getAction())){
                if (resultListener != null) {
                    int errorCode = intent.getIntExtra("wx_action_result_code", -1000);
                    // May be null if the extra is absent; it is passed on as is.
                    String msg = intent.getStringExtra("wx_result_data_code");
                    resultListener.onLoginResult(errorCode, msg);
                }
            }
        }
    }
}
