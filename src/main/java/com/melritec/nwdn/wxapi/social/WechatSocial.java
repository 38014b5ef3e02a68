/*
 * Starts WeChat authorization login and reports whether WeChat is installed, creating an SDK API
 * each time with the app id from string resources. login shows a warning toast and returns false
 * when WeChat is missing; otherwise it sends a SendAuth request with a fixed scope and state.
 */
package com.melritec.nwdn.wxapi.social;

import android.content.Context;

import com.melritec.nwdn.R;
import com.melritec.nwdn.wxapi.WechatUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.widget.AppToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSocial {
    private  final static String SCOPE = "snsapi_userinfo";
    /*
     * 用于保持请求和回调的状态，授权请求后原样带回给第三方。
     */
    private final static String STATE =  "nwdnlogin";

    public static boolean login(Context context) {
        final String appId = AppContext.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if(!WechatUtil.isWXAppInstalled(api)){
            AppToast.showWarning(AppContext.getString(R.string.wx_installed_tip));
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.openId = appId;
        req.scope = SCOPE;
        req.state = STATE;
        // The sendReq result is ignored, so a true return means only that the request was
        // attempted.
        api.sendReq(req);
        return true;
    }

    public static boolean isInstalledWx(Context context){
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppContext.getString(R.string.wx_app_id));
        return WechatUtil.isWXAppInstalled(api);
    }
}
