package com.melritec.nwdn.pages.purchase;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

/**
 * Pro card SKU sent by the server and read by Gson. Only content and buttonTxt are read here; the
 * whole object is passed to skuView.selectSku.
 */
public class ProCardSkuModel extends CDataBean {
    /**
     * + sku_type : string 商品配置价格类型
     * + begin : string 开始价格
     * + end : string 结束价格
     * + tip_img : string 提示图片
     * + content : string sku描述
     * + button_txt : string 按钮文字
     * + id : string sku id
     */
    @SerializedName("sku_type")
    public String skuType;

    @SerializedName("begin")
    public String begin;

    @SerializedName("end")
    public String end;

    @SerializedName("tip_img")
    public String tipImg;

    @SerializedName("content")
    public String content;

    @SerializedName("button_txt")
    public String buttonTxt;

    @SerializedName("id")
    public String id;


}
