/*
 * Gson model of the answer on whether to show an ad for a task. It carries the ad Config, a flag
 * for sharing instead of watching an ad, one-day membership data, and an id, type and name. Two
 * static factories build fallback Configs from string resources.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.R;
import com.melritec.nwdn.network.BaseRequestParams;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBean;
import com.vellalio.base.MVVM.application.AppContext;
import com.google.gson.annotations.SerializedName;

public class VideoPreTaskShowAdResp extends BaseRequestParams {

    public static final String AD_TYPE_FULL = "InterstitialAd";
    public static final String AD_TYPE_REWARD = "VideoAd";

    @SerializedName("config")
    public Config config;

    /**
     * When the key is missing, Gson keeps this initializer because the class has an implicit
     * no-arg constructor, so an absent state reads as showing the ad.
     */
    @SerializedName("state")
    public int state = 1;     //1,表示显示广告


    @SerializedName("shareReplaceAd")
    public int shareReplaceAd = 0; //是否分享替换广告

    /**
     * Only the exact value 1 counts; 0, which is the default, or any other number means false.
     */
    public boolean isShareReplaceAd() {
        return shareReplaceAd == 1;
    }

    public boolean isShowAd() {
        return state == 1;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("one_day_membership")
    public OneDayBean oneDayMemberShip;

    @SerializedName("name")
    public String name;

    public static Config createDefault() {
        Config config = new Config();
        config.title = AppContext.getString(R.string.show_ad_dialog_default_content);
        config.button1 = AppContext.getString(R.string.show_ad_dialog_default_btn1);
        config.button2 = AppContext.getString(R.string.pic_edit_ad_tip);
        return config;
    }

    /**
     * Same as createDefault except that the title and second button use the ID-photo strings;
     * adType is left null in both.
     */
    public static Config createDefaultIDPhoto() {
        Config config = new Config();
        config.title = AppContext.getString(R.string.show_ad_dialog_default_idphoto_content);
        config.button1 = AppContext.getString(R.string.show_ad_dialog_default_btn1);
        config.button2 = AppContext.getString(R.string.pic_edit_ad_tip_idPhoto);
        return config;
    }


    public static class Config extends BaseRequestParams {
        @SerializedName("ad_type")
        public String adType;

        @SerializedName("title")
        public String title;

        @SerializedName("button1")
        public String button1;

        @SerializedName("button2")
        public String button2;

    }
}
