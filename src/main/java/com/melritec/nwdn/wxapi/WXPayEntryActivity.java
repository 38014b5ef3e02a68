/*
 * Activity that receives WeChat SDK callbacks for payment. It builds an IWXAPI with the wx_app_id
 * resource and feeds it the launching intent and any later ones. Only type-5 responses are acted
 * on: their error code goes to WechatUtil.sendWxPayResult and the activity finishes. Other
 * responses are only logged.
 */
package com.melritec.nwdn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description 微信支付主页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id));

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent matching the callback being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        if(baseReq != null) {
            LogUtils.d(TAG, baseReq.transaction);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if(baseResp != null) {
            //打印状态用
            LogUtils.d(TAG, baseResp.errCode + ":" + baseResp.errStr);
            //支付
            if(baseResp.getType() == 5) {
                // Only the error code is forwarded. The payment outcome is left to the listener,
                // and the activity closes afterwards.
                WechatUtil.sendWxPayResult(this, baseResp.errCode);
                finish();
            }
        }
    }
}
