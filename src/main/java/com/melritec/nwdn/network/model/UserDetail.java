/*
 * Gson model of the user profile sent by the server: identity, token, membership dates and
 * counters, plus menu items and several optional alerts as nested types. Unannotated fields use
 * their own names as JSON keys, and annotated ones map snake_case keys onto camelCase fields.
 * isSubscribed and showMemberBuy turn the member string and the member_buy_alert int into
 * booleans. toString prints a fixed subset of fields.
 */
package com.melritec.nwdn.network.model;

import com.melritec.nwdn.pages.purchase.oneday.OneDayBean;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;
import java.util.List;

public class UserDetail extends CDataBean {
    public String source;
    public String td_id;
    public String openid;
    public String user_id;
    public String nickname;
    public String device_id;
    public String member; //会员状态
    public String newbie; //新用户标志
    public String free_alert;
    public String id;
    public String chathead;
    public String token;
    public String email;
    public String mobile;
    public String member_source;
    public String area;
    public String member_begin;
    public String member_end;
    public String bing_mobile;
    public String bing_time;
    public String can_change_bing;

    //subscribed表示开通会员
    public boolean isSubscribed() {
        // Comparing against the literal makes a null or any other member value return false.
        return "subscribed".equals(member);
    }

    /**
     * One entry of the memu list. With no annotations, each key matches its field name, e.g.
     * title_color reads the key title_color.
     */
    public static class MeMenu extends CDataBean {
        public String icon;
        public String title;
        public String subtitle;
        public String redirect;
        public String url;
        public GuideDownloadInfo alert;
        public String title_color;
        public int title_bold;
        public String subtitle_color;
        public int subtitle_bold;
        public String shareTip;
    }

    /**
     * The annotation repeats the field name, so the key is shareTip either way. MeMenu holds its
     * own separate shareTip.
     */
    @SerializedName(value = "shareTip")
    public String shareTip;

    public String privatekey;
    public String ad_notice;
    /**
     * Read from the JSON key memu exactly as spelled, since the field has no annotation.
     */
    public List<MeMenu> memu;
    public List<String> my_menu;
    public int balance_face;
    public int new_add;
    public int story_like_num;
    public int balance;
    public int discovery_not_read;
    public int chance_num;
    public int videopre_quota;
    public String success_title;
    public int vip;

    @SerializedName("one_day_membership")
    public OneDayBean oneDayMemberShip;

    @SerializedName("feedback")
    public int feedback;

    @SerializedName("home_share_alert")
    public HomeShareAlert homeShareAlert;

    /**
     * Only the share_ keys are remapped to camelCase; content and taskid keep their JSON names.
     */
    public static class HomeShareAlert extends CDataBean {
        public String content;
        public String taskid;
        @SerializedName("share_thumb")
        public String shareThumb;
        @SerializedName("share_title")
        public String shareTitle;
        @SerializedName("share_description")
        public String shareDesc;
        @SerializedName("share_url")
        public String shareUrl;
    }

    @SerializedName("home_activity_alert")
    public HomeActivityAlert homeActivityAlert;

    @SerializedName("invitation_code_alert")
    public InvitationCodeAlert invitationCodeAlert;

    public int videopre_quota_endless;
    @SerializedName("lottery_alert")
    public LotteryAlert lotteryAlert;

    @SerializedName("member_buy_alert")
    public int memberBuyLlert;

    @SerializedName("member_invalid_alert")
    public MemberInvalidAlertBean memberInvalidAlert;

    public boolean showMemberBuy() {
        // Only the value 1 returns true. A missing key leaves the int at 0, so the result is
        // false.
        return memberBuyLlert == 1;
    }

    @SerializedName("sharedForCleanWatermarkNum")
    public int sharedForCleanWatermarkNum;

    public static class HomeActivityAlert extends CDataBean {
        public int width;
        public int height;
        public String h5_url;
        public String image_url;
    }

    public static class LotteryAlert extends CDataBean {
        public String title;
        public String h5_url;
        /**
         * Null when lottery_alert has no users key.
         */
        public ArrayList<LotteryUser> users;
    }

    public static class LotteryUser extends CDataBean {
        public String nickname;
        public String chathead;
        public String mobile;
    }

    public static class InvitationCodeAlert extends CDataBean {
        public String title;
        public String content;
        public String url;
    }

    /**
     * Lists a fixed set of fields, token included. privatekey, vip, the quotas and the nested
     * alerts and menus are left out, so a new field appears here only if added by hand.
     */
    @Override
    public String toString() {
        return "UserDetail{" +
                "source='" + source + '\'' +
                ", td_id='" + td_id + '\'' +
                ", openid='" + openid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", device_id='" + device_id + '\'' +
                ", member='" + member + '\'' +
                ", newbie='" + newbie + '\'' +
                ", free_alert='" + free_alert + '\'' +
                ", id='" + id + '\'' +
                ", chathead='" + chathead + '\'' +
                ", token='" + token + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", member_source='" + member_source + '\'' +
                ", area='" + area + '\'' +
                ", ad_notice='" + ad_notice + '\'' +
                ", my_menu=" + my_menu +
                ", member_begin='" + member_begin + '\'' +
                ", member_end='" + member_end + '\'' +
                ", first_paytime='" + first_paytime + '\'' +
                ", balance_face=" + balance_face +
                ", new_add=" + new_add +
                ", story_like_num=" + story_like_num +
                ", balance=" + balance +
                ", discovery_not_read=" + discovery_not_read +
                ", chance_num=" + chance_num +
                ", bing_mobile='" + bing_mobile + '\'' +
                ", bing_time='" + bing_time + '\'' +
                ", can_change_bing='" + can_change_bing + '\'' +
                '}';
    }

    /**
     * Declared after toString, yet Gson still fills it and toString prints it; field order matters
     * to neither.
     */
    public String first_paytime;
    /**
     * Maps aidraw_last_use onto aidrawLastUsed; note the extra final d in the field name.
     */
    @SerializedName("aidraw_last_use")
    public String aidrawLastUsed;
}
