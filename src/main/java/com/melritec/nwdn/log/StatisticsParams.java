package com.melritec.nwdn.log;

/**
 * Attribute keys attached to the events in StatisticsEvents. Keys are case sensitive, so a changed
 * letter is a separate attribute in the collected data.
 */
public class StatisticsParams {

    public static final String PARAMS_CONTENT_ID = "content_id"; //内容ID
    public static final String PARAMS_WATER_TYPE = "save_type"; //保存方式
    public static final String PARAMS_WATER_SOURCE = "save_source"; //保存来源

    public static final String PARAMS_DURATION = "duration";    //持续时长
    public static final String PARAMS_FEEDBACK_TYPE = "feedback_type";  //反馈类型
    public static final String PARAMS_STARS = "stars";  //评分
    public static final String PARAMS_GOTO_PAGE = "goto_page";  //去往页面
    public static final String PARAMS_TASK_TYPE = "task_type";  //任务类型
    public static final String PARAMS_TASK_SOURCE = "task_source";  //任务来源（banner,home,task list,story）
    /**
     * The ad events do not use this lower-case key. They send PARAMS_AD_TYPE_1, "Ad_type", which
     * is a different attribute.
     */
    public static final String PARAMS_AD_TYPE = "ad_type";  //广告类型

    /**
     * StatisticsUtils always converts error_code to a decimal string before sending it, e.g. 404
     * becomes "404".
     */
    public static final String PARAMS_ERROR_CODE = "error_code";
    public static final String PARAMS_ERROR_TYPE = "error_type";

    public static final String PARAMS_PRO_CARD_ENTER_SOURCE = "procard_enter_source";
    public static final String PARAMS_SUB_ENTER_SOURCE = "sub_enter_source";
    public static final String PARAMS_PRO_CARD_TYPE = "procard_type";    //Pro卡类型（monthly/quarterly/yearly）
    /**
     * sub_type is only ever one of monthly, quarterly or yearly. StatisticsUtils derives it from a
     * product id and leaves it out when the id is not recognised.
     */
    public static final String PARAMS_SUB_TYPE = "sub_type";    //订阅类型（monthly/quarterly/yearly）

    public static final String PARAMS_PRO_CARD_USAGE = "procard_usage";
    public static final String PARAMS_SET_CHOICE = "set_choice";

    public static final String PARAMS_VIDEO_DURATION = "video_duration";
    public static final String PARAMS_VIDEO_FILE_SIZE = "video_filesize";

    public static final String PARAMS_TIME = "time";

    public static final String PARAMS_ERROR_SKU = "error_sku";
    public static final String PARAMS_ERROR_STORE = "error_store";
    public static final String PARAMS_SKU_DURATION = "sku_duration";    //获取sku数据耗时
    public static final String PARAMS_STORE_DURATION = "store_duration";    //获取商店数据耗时

    public static final String PARAMS_P_NAME = "p_name";    //标签名称
    public static final String PARAMS_P_HOST = "p_host";    //标签域名

    /**
     * Shared by the picture result page event and 1DayVip_01.
     */
    public static final String PARAMS_ENTER_SOURCE = "enter_source";    //来源

    public static final String PARAMS_METHOD = "method";    //方式（google, facebook, twitter）


    //广告相关参数
    public static final String PARAMS_AD_TYPE_1 = "Ad_type"; //广告类型
    /**
     * The four ad events send only Ad_type and Ad_source, both capitalised.
     */
    public static final String PARAMS_AD_SOURCE = "Ad_source"; //广告平台

    /**
     * Region of the launch screen ad, e.g. "guonei" or "haiwai". Capitalised like the other ad
     * keys.
     */
    public static final String PARAMS_AD_AREA = "Ad_area";

    //Launch screen ad
    public static final String PARAMS_ACTION = "action";    //callback name
    public static final String PARAMS_CODE = "code";    //callback code, may be empty
    public static final String PARAMS_STEP = "step";    //step reached

    /**
     * Copied from the fields of StatisticsRequestParams of the same names.
     */
    public static final String PARAMS_LOG_TYPE = "type";
    public static final String PARAMS_LOG = "log";
    public static final String PARAMS_URL = "url";
    public static final String PARAMS_TASK_ID = "task_id";

    public static final String PARAMS_WATER_MEDIA = "save_media"; //saved content

    //Sharing
    public static final String PARAMS_SHARE_CHANNEL = "share_channel";  //share channel
    public static final String PARAMS_SHARE_RESULT = "share_result";    //shared result content
    public static final String PARAMS_SHARE_PAGE = "share_page";    //page shared from
    public static final String PARAMS_INFO_TYPE = "info_type";  //shared info type

    public static final String PARAMS_CROP_SOURCE = "crop_source";  //crop source
    public static final String PARAMS_PHOTO_TYPE = "photo_type";    //ID photo type
    /**
     * Class, name and size of an ID photo in one string, e.g. "class_name_35x45".
     */
    public static final String PARAMS_ID_PHOTO_SPEC = "idphoto_spec";
    public static final String PARAMS_EVENT_KEY = "event_key";  //alert option
    public static final String PARAMS_CLICK_ITEM = "click_item";    //clicked item
    public static final String PARAMS_SEGMENT_DURATION = "segment_duration";    //segment duration
}
