package com.melritec.nwdn.log;

/**
 * Each constant's string value, not its Java name, is the event name that gets recorded. Renaming
 * a value starts a new event name in the collected data, and the old name stops receiving events.
 * Every constant here is passed to StatisticsManager.logEvent by a matching method in
 * StatisticsUtils.
 */
public class StatisticsEvents {

    //*  通用页面  *//
    /**
     * 点击banner
     *
     * @param content_id 内容id
     */
    public static final String EVENT_CLICK_BANNER = "click_banner";

    /**
     * 点击more
     */
    public static final String EVENT_CLICK_MORE = "click_more";

    /**
     * 点击restore
     */
    public static final String EVENT_CLICK_RESTORE = "click_restore";

    /**
     * 点击FAQ
     */
    public static final String EVENT_CLICK_FAQ = "click_faq";

    /**
     * 点击purchased
     */
    public static final String EVENT_CLICK_PURCHASED = "click_purchased";

    /**
     *  弹窗-超配额
     */
    public static final String EVENT_QUOTA_LIMIT_ALERT = "quotalimit_alert";

    /**
     * 弹窗-非pro用户
     */
    public static final String EVENT_PRO_LIMIT_ALERT = "prolimit_alert";

    //* Picture  *//

    /**
     * 生成图片，点击生成
     *
     * @param task_type   任务类型
     * @param task_source 任务来源
     */
    public static final String EVENT_PICTURE_TASK_01 = "picture_task_01";




    /**
     * 生成图片，成功
     *
     * @param task_type 任务类型
     */
    public static final String EVENT_PICTURE_TASK_02 = "picture_task_02";

    /**
     * 生成图片，失败
     *
     * @param task_type 任务类型
     * @param ad_type   广告类型
     * @param duration  时长
     */
    public static final String EVENT_PICTURE_TASK_03 = "picture_task_03";

    /**
     * 图片校验失败
     *
     * @param task_type  任务类型（图片）
     * @param error_type 错误类型
     */
    public static final String EVENT_PICTURE_TASK_ERROR_CHECK = "picture_task_error_check";

    /**
     * 图片oss上传失败
     *
     * @param task_type  任务类型
     * @param error_type 错误类型
     * @param error_code 错误代码
     */
    public static final String EVENT_PICTURE_TASK_ERROR_UPLOAD = "picture_task_error_upload";

    /**
     * 图片下载
     *
     * @param task_type  任务类型
     */
    public static final String EVENT_PICTURE_TASK_DOWNLOAD = "picture_task_download";


    /**
     * 图片下载失败
     *
     * @param task_type  任务类型
     */
    public static final String EVENT_PICTURE_TASK_ERROR_DOWNLOAD = "picture_task_error_download";

    /**
     * 结果页
     *
     * @param task_type     任务类型
     * @param enter_source  入口来源
     */
    public static final String EVENT_PICTURE_TASK_RESULT_PAGE = "picture_task_resultpage";

    /**
     * 任务删除
     *
     * @param task_type  任务类型
     */
    public static final String EVENT_PICTURE_TASK_DELETE = "picture_task_delete";

    //*  video  *//

    public static final String EVENT_VIDEO_TASK_01 = "video_task_01";
    /**
     * Parameters as sent by StatisticsUtils: video_task_01 carries task_type and task_source, 02
     * carries video_duration and video_filesize, 03 carries duration, 04 carries none, and 05
     * carries procard_usage and set_choice.
     */
    public static final String EVENT_VIDEO_TASK_02 = "video_task_02";
    public static final String EVENT_VIDEO_TASK_03 = "video_task_03";
    public static final String EVENT_VIDEO_TASK_04 = "video_task_04";
    public static final String EVENT_VIDEO_TASK_05 = "video_task_05";

    /**
     * 视频校验失败
     *
     * @param error_type 错误类型
     */
    public static final String EVENT_VIDEO_TASK_ERROR_CHECK = "video_task_error_check";

    /**
     * 视频oss上传失败
     *
     * @param error_type 错误类型
     */
    public static final String EVENT_VIDEO_TASK_ERROR_UPLOAD = "video_task_error_upload";

    /**
     * 视频下载
     */
    public static final String EVENT_VIDEO_TASK_DOWNLOAD = "video_task_download";


    /**
     * 视频下载失败
     *
     * @param error_type 错误类型
     */
    public static final String EVENT_VIDEO_TASK_ERROR_DOWNLOAD = "video_task_error_download";

    //*   其他   *//

    public static final String EVENT_TASK_ERROR_OSS = "task_error_oss";

    /**
     * rate_01, feedback, contact_us and clear_data are sent with at most one attribute. rate_02
     * carries stars and goto_page.
     */
    public static final String EVENT_RATE_01 = "rate_01";
    public static final String EVENT_RATE_02 = "rate_02";
    public static final String EVENT_FEEDBACK = "feedback";
    public static final String EVENT_CONTACT_US = "contact_us";
    public static final String EVENT_CLEAR_DATA = "clear_data";

    //*  订阅  *//
    /**
     * 进入订阅页
     *
     * @param sub_enter_source enter source
     */
    public static final String EVENT_SUBSCRIPTION_01 = "subscription_01";

    /**
     * 点击订阅按钮
     *
     * @param sub_type subscription type
     */
    public static final String EVENT_SUBSCRIPTION_02 = "subscription_02";

    /**
     * 订阅成功
     *
     * @param sub_type
     */
    public static final String EVENT_SUBSCRIPTION_03 = "subscription_03";

    /**
     * 点击checkbox
     *
     * @param sub_type
     */
    public static final String EVENT_SUBSCRIPTION_04 = "subscription_04";

    /**
     * 取消支付
     *
     * @param sub_type
     */
    public static final String EVENT_SUBSCRIPTION_CANCEL = "subscription_cancel";

    /**
     * 支付失败
     */
    public static final String EVENT_SUBSCRIPTION_FAIL = "subscription_fail";

    /**
     * 订阅loading
     */
    public static final String EVENT_SUBSCRIPTION_PAGE_LOADING = "subscription_pageloading";

    /**
     * 订阅error loading
     */
    public static final String EVENT_SUBSCRIPTION_ERROR_PAGE_LOADING = "subscription_error_pageloading";

    //*  Pro Card  *//

    public static final String EVENT_PRO_CARD_01 = "procard_01";
    /**
     * The procard events follow the same steps as subscription_02 to _04, fail and cancel. Their
     * type attribute is procard_type, passed through unchanged rather than mapped from a product
     * id.
     */
    public static final String EVENT_PRO_CARD_02 = "procard_02";
    public static final String EVENT_PRO_CARD_03 = "procard_03";
    public static final String EVENT_PRO_CARD_04 = "procard_04";
    public static final String EVENT_PRO_CARD_FAIL = "procard_fail";
    public static final String EVENT_PRO_CARD_CANCEL = "procard_cancel";

    /**
     * These two share the procard_ prefix with the card events. The subscription page's loading
     * events are subscription_pageloading and subscription_error_pageloading.
     */
    public static final String EVENT_PRO_PAGE_LOADING = "procard_pageloading";
    public static final String EVENT_PRO_ERROR_PAGE_LOADING = "procard_error_pageloading";

    //*  广告白名单  *//
    public static final String EVENT_TASK_AD_SUB = "taskad_sub";

    //* 水印  *//
    public static final String EVENT_WATER_SAVE_PIC = "save_pic";

    //*  冒烟日志  *//
    public static final String EVENT_PLATFORM_3 = "platform3";

    //* 登录 *//
    public static final String EVENT_LOGIN_IN = "log_in";

//*  一日会员会员  *//
    public static final String EVENT_ONE_DAY_VIP_01 = "1DayVip_01";
    /**
     * These names begin with a digit and use mixed case. 1DayVip_01 carries enter_source, 02 and
     * 04 carry time, 03 is sent with an empty map, cancel carries time and fail carries
     * error_type.
     */
    public static final String EVENT_ONE_DAY_VIP_02 = "1DayVip_02";
    public static final String EVENT_ONE_DAY_VIP_03 = "1DayVip_03";
    public static final String EVENT_ONE_DAY_VIP_04 = "1DayVip_04";

    public static final String EVENT_ONE_DAY_VIP_CANCEL = "1DayVip_cancel";
    public static final String EVENT_ONE_DAY_VIP_FAIL = "1DayVip_fail";

    /**
     * log_fix has no fixed attribute name. StatisticsUtils.logError uses whatever key its caller
     * gives.
     */
    public static final String EVENT_LOG_FIX = "log_fix";

    //广告
    //发起广告请求
    public static final String EVENT_AD_ASKAD = "askAd";
    //广告点击返回
    public static final String EVENT_AD_BACKAD = "backAd";
    //广告资源成功缓存
    public static final String EVENT_AD_CACHE= "cache";
    //广告成功展示的次数
    public static final String EVENT_AD_SHOWAD = "showAd";

    //Launch screen ad
    //Launch ad opportunity, with region
    public static final String EVENT_AD_OPENAD = "openAd";
    //Ad display started
    public static final String EVENT_AD_LOADAD = "loadAd";
    //Ad clicked
    public static final String EVENT_AD_CLICKAD = "clickAd";
    //Ad dismissed
    public static final String EVENT_AD_DISMISSAD = "dismissAd";
    //Ad error
    public static final String EVENT_AD_ERRORAD = "errorAd";

    /**
     * splash_ad carries action and code. splash_ad_step carries step.
     */
    public static final String EVENT_SPLASH_AD = "splash_ad";
    public static final String EVENT_SPLASH_AD_STEP = "splash_ad_step";

    //*  Login page  *//
    public static final String EVENT_LOGIN_PAGE = "login_page";

    /**
     * Carries type, log, url and task_id from a StatisticsRequestParams.
     */
    public static final String EVENT_CLIENT_LOG = "client_log";

    //*  Video play and download  *//
    public static final String EVENT_VIDEO_DOWNLOAD_ERROR = "video_download_error";
    public static final String EVENT_VIDEO_PLAY_ERROR = "video_play_error";

    //*  Share  *//
    public static final String EVENT_SHARE_SUCCESS = "share_success";
    public static final String EVENT_PAGE_SHARE_SUCCESS = "page_share_success";
    public static final String EVENT_SHARE_LINK_SUCCESS = "share_link_success";
    public static final String EVENT_CLICK_SHARE = "click_share";

    //*  Result pages  *//
    public static final String EVENT_CLICK_WATERMARK = "click_watermark";
    public static final String EVENT_OIL_CROP = "oil_crop";
    public static final String EVENT_WUHU_CARD_SHOW = "wuhucard_show";
    public static final String EVENT_ONCE_MORE_CLICK = "oncemore_click";
    public static final String EVENT_VIDEO_PRE_RESULT_PAGE = "video_pre_resultpage";
    public static final String EVENT_VIDEO_CLIP_DURATION_ERROR = "video_clip_duration_error";

    //*  Home  *//
    public static final String EVENT_HOME_SHARE_ALERT = "homeshare_alert";
    public static final String EVENT_LEAD_IMAGE_ENTER = "leadimage_enter";

    //*  ID photo  *//
    public static final String EVENT_CLICK_PHOTO_TYPE = "click_phototype";
    public static final String EVENT_CLICK_RECENT_PHOTO_TYPE = "click_recent_phototype";
    public static final String EVENT_ID_PHOTO_SAVE = "idphoto_save";
    public static final String EVENT_ID_PHOTO_SAVE_SUCCESS = "idphoto_save_success";
    public static final String EVENT_NOT_SAVE_ALERT_CLICK = "notsave_alert_click";
}
