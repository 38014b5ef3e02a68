/*
 * Carries the pro-card page reply as Gson fills it: survey questions, guide SKU, banner image
 * pair, SKU list and instruction text. getProBannerImage turns the banner pair into one image
 * address.
 */
package com.melritec.nwdn.pages.purchase;

import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.purchase.report.QuestionResponse;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PurchaseProResponse extends CDataBean {
    public static class ProBanner extends CDataBean{
        /**
         * + x2 : string
         * + x3 : string
         */
        public String x2;

        public String x3;

    }
    @SerializedName("choose")
    public QuestionResponse choose;

    /**
     * + sku : object sku对象
     */
    @SerializedName("sku")
    public ProCardSkuModel sku;

    /**
     * + banner : object 横幅
     */
    @SerializedName("banner")
    public ProBanner banner;

    /**
     * + list : array 电子券列表
     */
    @SerializedName("list")
    public List<PurchaseSkuItemModel> list;

    @SerializedName("instructions")
    public String instructions;
    @SerializedName("instr")
    public List<String> instr;

    /**
     * Returns x3 when BannerConfig reports a long screen and x2 otherwise; with no banner object
     * it returns an empty string.
     */
    public String getProBannerImage() {
        if (banner != null) {
            return
                    BannerConfig.isLongScreen() ? banner.x3 : banner.x2;
        }
        return "";
    }
}
