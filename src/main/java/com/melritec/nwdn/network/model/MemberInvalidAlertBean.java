/*
 * Gson model of the member-invalid alert: a styled button, a VIP int and a list of styled benefit
 * lines. Both nested types carry title, size, color and bold, and the button adds a background
 * color.
 */
package com.melritec.nwdn.network.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class MemberInvalidAlertBean extends CDataBean {
    @SerializedName("button")
    public MemberInvalidAlertBtn button;

    @SerializedName("member_vip")
    public int memberVip;

    @SerializedName("member_benefits")
    public List<MemberBenefits> memberBenefits;

    public static class MemberBenefits extends CDataBean {
        @SerializedName("title")
        public String title;

        @SerializedName("size")
        public int size;

        @SerializedName("color")
        private String color;

        @SerializedName("bold")
        public int bold;

        @SerializedName("icon")
        public String icon;
    }

    public static class MemberInvalidAlertBtn extends CDataBean {
        @SerializedName("title")
        public String title;

        @SerializedName("size")
        public int size;

        @SerializedName("color")
        private String color;

        @SerializedName("bold")
        public int bold;

        @SerializedName("bg_color")
        public String bgColor;
    }
}
