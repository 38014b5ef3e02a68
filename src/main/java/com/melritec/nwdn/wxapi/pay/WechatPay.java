/*
 * Starts a WeChat payment. A null order returns false. A missing WeChat app also returns false,
 * after a warning toast. Otherwise each order field of WxPayRespose is copied unchanged into a
 * PayReq, and the sendReq flag is returned.
 */
package com.melritec.nwdn.wxapi.pay;

import android.content.Context;

import com.melritec.nwdn.R;
import com.melritec.nwdn.wxapi.WechatUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.widget.AppToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPay {

    public static boolean pay(Context context, WxPayRespose payFormat) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wx_app_id));
        if(payFormat == null){
            return false;
        }
        if(!WechatUtil.isWXAppInstalled(api)){
            AppToast.showWarning(AppContext.getString(R.string.wx_installed_tip));
            return false;
        }
        PayReq req = new PayReq();
        req.appId = payFormat.appId;
        req.partnerId = payFormat.partnerId;
        req.prepayId = payFormat.prepayId;
        req.nonceStr = payFormat.nonceStr;
        req.timeStamp = payFormat.timeStamp;
        req.packageValue = payFormat.packageValue;
        req.sign = payFormat.sign;
        // True means only that the SDK accepted the request, not that the payment went through.
        return api.sendReq(req);
    }
}
