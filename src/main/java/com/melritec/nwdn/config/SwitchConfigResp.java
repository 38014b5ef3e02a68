/*
 * Top-level switch-config response. Each field is filled from the JSON key named in its
 * SerializedName, and a key missing from the response leaves the field null. The fields use the
 * entry beans defined alongside this class, except for two plain string tips.
 */
package com.melritec.nwdn.config;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class SwitchConfigResp extends BaseRequestParams {

    @SerializedName("ad_channel")
    public AdChannels adChannels;

    @SerializedName("video_err_log")
    public ErrLogConfig mErrLogConfig;

    @SerializedName("open_screen_ad")
    public OpenScreenAd openScreenAd;
    // 开屏广告
    @SerializedName("show_ad")
    public ShowAdConfig showAdConfig;

    @SerializedName("video_error_message")
    public VideoErrConfig videoErrConfig;

    /**
     * Plain string, not an entry bean, like videoResizeTip below.
     */
    @SerializedName("video_resize_limit_tip")
    public String videoResizeLimitTip;

    @SerializedName("delete_user")
    public DeleteUser deleteUser;
    @SerializedName("task_video_showad_native")
    public TaskBeforeShowAdTip taskVideoShowAdNative;
    // me页客服微信二维码
    @SerializedName("wechat_qrcode")
    public WechatQrcode wechatQrcode;
    // 会员页底部 （big banner）
    @SerializedName("pro_images")
    public MemberImages proImages;
    // 会员页中间 每日必抽permanent_member/pro
    @SerializedName("oneday_member_images")
    public MemberImages oneDayMemberImages;
    // 会员页中下 连续包月pro
    @SerializedName("member_chance_endless")
    public MemberImages memberChanceEndless;
    // 如果member_chance_endless 是空，以member_images为准
    @SerializedName("member_images")
    public MemberImages memberImages;
    // 会员页底部内嵌Banner（small banner）
    @SerializedName("pro_member_banner")
    public SubBannerImages proMemberBanner;

    // me页会员banner
    @SerializedName("me_banner")
    public BannerConfigResponse meBannerConfig;

    /**
     * Watermark configuration, read from the download_water_line key.
     */
    @SerializedName("download_water_line")
    public TaskSaveWaterImageFlag waterImageFlag;

    /**
     * Reuses the WechatQrcode type, so the business QR code has the same id, type, name, state and
     * url list shape.
     */
    @SerializedName("business_qrcode")
    public WechatQrcode businessQrcode;
    @SerializedName("index_tab_icon")
    public IndexTabIcons indexTabIcons;

    /** Offer of a smaller copy when a video result does not play. */
    @SerializedName("video_resize_tip")
    public String videoResizeTip;
}
