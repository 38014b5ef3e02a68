package com.melritec.nwdn.wxapi.pay;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

/**
 * The signed WeChat Pay order from the server, handed unchanged to the WeChat SDK's PayReq.
 */
public class WxPayRespose extends CDataBean {
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timeStamp;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("sign")
    public String sign;
}
