/*
 * Holds one subscription option as Gson parses it from a JSON object, with each field bound to the
 * key in its SerializedName annotation and exposed only through getters. The purchase page in this
 * document reads the title, titile, price, product id and success title, and takes its buy or
 * no-buy decision from the account rather than from this object.
 */
package com.melritec.nwdn.pages.purchase;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class PurchaseSkuItemModel extends CDataBean {
    /**
     * Kept as text rather than a boolean; PurchaseSubActivity never reads it and enables its
     * button from AccountManager instead.
     */
    @SerializedName("canbuy")
    private String canbuy;

    /**
     * The only two int fields here; Gson leaves them at 0 when the key is absent.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("count_original")
    private int countOriginal;

    @SerializedName("recommend")
    private String recommend;

    @SerializedName("id")
    private String id;

    @SerializedName("sku_type")
    private String sku_type;

    /**
     * Set as the product id for payment requests and for every purchase statistic once the option
     * is chosen.
     */
    @SerializedName("product_id")
    private String productId;

    @SerializedName("time")
    private String time;

    @SerializedName("sku_img")
    private String sku_img;

    @SerializedName("discount")
    private String discount;

    @SerializedName("discount1")
    private String discount1;

    /**
     * Price stays a string and is shown as given in the description and confirm dialog; it is
     * never parsed as a number.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("unit")
    private String unit;

    @SerializedName("unit1")
    private String unit1;

    @SerializedName("member_info")
    private String member_info;

    @SerializedName("title")
    private String title;

    /**
     * PurchaseSubActivity splits this on the two characters backslash and n to build the lines of
     * the success dialog.
     */
    @SerializedName("success_title")
    private String successTitle;

    @SerializedName("subtitle")
    private String subtitle;

    /**
     * A separate key from title: the confirm dialog shows titile followed by "会员", while the
     * bottom description uses title.
     */
    @SerializedName("titile")
    private String titile;

    @SerializedName("renew")
    private String renew;

    @SerializedName("hasbuy")
    private String hasbuy;

    @SerializedName("cannotbuy_tips")
    private String cannotbuy_tips;

    @SerializedName("info")
    private String info;

    @SerializedName("tips_title")
    private String tips_title;

    @SerializedName("iconBgColor")
    private String iconBgColor;

    @SerializedName("borderColor")
    private String borderColor;


    public String getBorderColor() {
        return borderColor;
    }


    public String getCanbuy() {
        return canbuy;
    }

    public String getCannotbuy_tips() {
        return cannotbuy_tips;
    }

    public int getCount() {
        return count;
    }

    public int getCountOriginal() {
        return countOriginal;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount1() {
        return discount1;
    }

    public String getHasbuy() {
        return hasbuy;
    }

    public String getIconBgColor() {
        return iconBgColor;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getMember_info() {
        return member_info;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRenew() {
        return renew;
    }

    public String getSku_img() {
        return sku_img;
    }

    public String getSku_type() {
        return sku_type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSuccessTitle() {
        return successTitle;
    }

    public String getTime() {
        return time;
    }

    public String getTips_title() {
        return tips_title;
    }

    public String getTitile() {
        return titile;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit1() {
        return unit1;
    }
}
