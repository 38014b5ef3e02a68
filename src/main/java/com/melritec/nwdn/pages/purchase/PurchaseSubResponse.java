/*
 * Carries the subscription page payload that Gson parses: the option list, the index to preselect,
 * an optional exit survey, banner images and several tip texts. getSubBannerImage picks a banner
 * image by screen shape.
 */
package com.melritec.nwdn.pages.purchase;

import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.purchase.report.QuestionResponse;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PurchaseSubResponse extends CDataBean {
    @SerializedName("terms")
    public String terms;

    @SerializedName("choose")
    public QuestionResponse choose;

    @SerializedName("list")
    public List<PurchaseSkuItemModel> list;

    @SerializedName("purchase_token")
    public String purchase_token;

    @SerializedName("purchase_sku")
    public String purchase_sku;

    /**
     * Stays 0 when the key is absent; the page falls back to item 0 if this is not below the list
     * size.
     */
    @SerializedName("select")
    public int select = 0;

    @SerializedName("top")
    public List<PurchaseSubTopBean> top;

    @SerializedName("scroll")
    public List<PurchaseBannerItemModel> scroll;

    @SerializedName("change_sub_tip")
    public String changeSubTip;

    @SerializedName("trial_buy_tip")
    public String trialBuyTip;

    @SerializedName("banner")
    public SubBanner banner;

    public static class SubBanner extends CDataBean {
        public String x2;
        public String x3;
    }

    public String getSubBannerImage() {
        if (banner != null) {
            // Long screens get x3, others x2; without a banner the result is an empty string
            // rather than null.
            return BannerConfig.isLongScreen()? banner.x3 : banner.x2;
        }
        return "";
    }
}
