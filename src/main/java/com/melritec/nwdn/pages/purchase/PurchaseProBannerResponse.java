/*
 * Wraps a banner list reply; Gson fills list from the "list" key and leaves it null when the key
 * is missing.
 */
package com.melritec.nwdn.pages.purchase;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PurchaseProBannerResponse extends CDataBean {
    /**
     * + list : array 横幅列表
     */
    @SerializedName("list")
    public List<PurchaseBannerItemModel> list;
}
