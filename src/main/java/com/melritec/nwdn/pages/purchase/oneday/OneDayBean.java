/*
 * Gson-mapped configuration for the single-day membership offer: the effective time, the offered
 * sku, the task count value, the purchase tip text, the membership link and a list of styled popup
 * text lines. Each popup line has content, a color string, a font value and a bold flag. Its color
 * is exposed only as a parsed int through getColor.
 */
package com.melritec.nwdn.pages.purchase.oneday;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.purchase.PurchaseSkuItemModel;
import com.vellalio.base.MVVM.application.AppContext;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class OneDayBean extends CDataBean {
    @SerializedName("effective_time")
    public long effectiveTime;

    @SerializedName("sku")
    public PurchaseSkuItemModel sku;

    @SerializedName("after_which_task_apppears")
    public int afterWhichTaskAppears;

    @SerializedName("trial_buy_tip")
    public String trialBuyTip;//购买提示文案

    @SerializedName("membership_url")
    public String memberShipUrl;//开通会员跳转url

    @SerializedName("json_popup_text")
    public List<OneDayMemberShipContentItem> textItem;



    public static class OneDayMemberShipContentItem extends CDataBean {

        @SerializedName("content")
        public String content;

        @SerializedName("color")
        private String color;

        @SerializedName("font")
        public int font;

        @SerializedName("bold")
        public int bold;

        /**
         * Returns the app color c_font_a when no color was sent. Otherwise a leading '#' is added
         * if missing, so "FF0000" and "#FF0000" both parse to the same value. A string
         * Color.parseColor cannot read makes it throw IllegalArgumentException.
         */
        @ColorInt
        public int getColor() {
            if (color != null) {
                if (color.startsWith("#")) {
                    return Color.parseColor(color);
                }
                return Color.parseColor("#"+color);
            } else {
                return AppContext.getColor(R.color.c_font_a);
            }
        }
    }
}
