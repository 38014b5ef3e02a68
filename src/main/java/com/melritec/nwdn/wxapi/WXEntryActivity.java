/*
 * Activity that receives WeChat SDK callbacks for login and sharing. The IWXAPI built in onCreate
 * hands both the first and any later intents to this handler. onResp turns a type-1 response into
 * a login result carrying the auth code and a type-2 response into a share result, then finishes.
 * Requests are only logged.
 */
package com.melritec.nwdn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;
import com.vellalio.base.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description 微信登录,分享微信回调主页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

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
        // Replacing the stored intent keeps getIntent in step with the callback handled next.
        setIntent(intent);
        // Reuses the API created in onCreate, so onCreate must already have run.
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
            //授权
            if(baseResp.getType() == 1) {
                LogUtils.d(TAG, "微信登录回调");
                // A type-1 response is treated as an auth response; the cast relies on it being a
                // SendAuth.Resp, whose code is passed on with the error code.
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                WechatUtil.sendWxLoginResult(this, baseResp.errCode, sendAuthResp.code);
                // The activity closes only after the result has been forwarded; responses of other
                // types leave it open.
                finish();
            }
            else if(baseResp.getType() == 2){
                LogUtils.d(TAG, "微信回调分享成功");
                // ERR_OK maps to share result 0; every other code, such as cancel or failure, maps
                // to -1000.
                if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                    ShareUtil.getInstance().sendShareResult(this, 0);
                }
                else{
                    // 取消,失败
                    ShareUtil.getInstance().sendShareResult(this, -1000);
                }
                finish();
            }
        }
    }
}
