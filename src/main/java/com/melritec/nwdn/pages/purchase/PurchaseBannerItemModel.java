/*
 * Gson fills the private fields by their serialized names, and callers read them through the four
 * getters only, since the class has no setters, so a parsed banner item cannot be changed through
 * its own API.
 */
package com.melritec.nwdn.pages.purchase;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class PurchaseBannerItemModel extends CDataBean {
    /**
     * + title : string 标题
     * + desc : string 描述
     * + img_short : string 竖图
     * + img_high : string 高清图
     */
    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("img_short")
    private String imgShort;

    @SerializedName("img_high")
    private String imgHigh;

    public String getDesc() {
        return desc;
    }

    public String getImgHigh() {
        return imgHigh;
    }

    public String getImgShort() {
        return imgShort;
    }

    public String getTitle() {
        return title;
    }
}
