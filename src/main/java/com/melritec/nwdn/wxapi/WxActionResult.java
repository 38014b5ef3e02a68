/*
 * Extra keys, result codes (0 success, -2 user cancel) and callbacks shared by WeChat login and
 * pay result handling.
 */
package com.melritec.nwdn.wxapi;

public interface WxActionResult {
    String WX_RESULT_CODE_KEY = "wx_action_result_code";
    String WX_RESULT_DATA_CODE_KEY = "wx_result_data_code";

    int WX_RESULT_SUCCESS =  0;
    int WX_RESULT_USER_CANCEL = -2;
    //wechat login
    void onLoginResult(int resultCode, String data);
    //wechat pay
    void onPayResult(int resultCode);
}
