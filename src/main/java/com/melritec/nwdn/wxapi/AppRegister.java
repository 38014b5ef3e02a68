/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API handle without an app
 * id and registers the app id read from the wx_app_id string resource.
 */
package com.melritec.nwdn.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description 应用广播至微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The app id comes from the application singleton's resources, not from the receiving
        // context.
        api.registerApp(AppApplication.getInstance().getResources().getString(R.string.wx_app_id));
    }
}
