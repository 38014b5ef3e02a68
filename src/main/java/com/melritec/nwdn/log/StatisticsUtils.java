/*
 * Turns app actions into analytics events. Each public static method builds a fresh HashMap from
 * its arguments, using parameter keys from StatisticsParams, and passes it to
 * StatisticsManager.getInstance().logEvent together with one event name from StatisticsEvents.
 * Methods with nothing to report pass null instead of a map; oneDayVip03 passes an empty map
 * instead. Beyond copying arguments, the only logic is in the subscription methods, which turn
 * store product ids into plan labels through private constants. The class holds only constants and
 * keeps no state between calls, so the methods can be called in any order. loginEvent and
 * logoutEvent are the exceptions: they call the manager's profile sign-in and sign-off rather than
 * logging an event.
 */
package com.melritec.nwdn.log;

import com.jalritra.library.log.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Besides the logging methods, holds the value strings that callers pass in as parameter values.
 * Every method copies its string arguments as given, without checking them, so these constants are
 * what keep the spelling the same across callers.
 */
public class StatisticsUtils {

    /**
     * 内容
     */
    public static final String VALUE_TASK_SOURCE_HOME = "home";
    /**
     * Task source value, like the home value above. pictureTask01 and videoTask01 send their
     * task_source argument unchanged, so whichever constant the caller picks is the text that gets
     * logged.
     */
    public static final String VAULT_TASK_SOURCE_BANNER = "banner";

    public static final String VALUE_TASK_SOURCE_STORY = "story";
    /**
     * The detail source is sent as the text "savepage", so reports show savepage rather than
     * anything named detail.
     */
    public static final String VALUE_TASK_SOURCE_DETAIL = "savepage";
    public static final String VALUE_TASK_SOURCE_PREVIOUS = "previous";
    public static final String VALUE_TASK_SOURCE_TASK_LIST = "tasklist";
    public static final String VALUE_TASK_SOURCE_SHARE = "systemshare";

    /**
     * Values for feedback(String), which puts its argument under feedback_type unchanged.
     */
    public static final String VALUE_FEEDBACK_PAYMENT = "payment";
    public static final String VALUE_FEEDBACK_OTHERS = "others";
    /**
     * Values for the goto_page argument of rate02, copied as given.
     */
    public static final String VALUE_GOTO_PAGE_APP_STORE = "appstore";
    public static final String VALUE_GOTO_PAGE_FEEDBACK = "feedback";

    /**
     * An int, while the duration parameters of pictureTask03 and videoTask03 are doubles. Passing
     * it there widens it to -1.0, which pictureTask03 then sends as the text "-1.0".
     */
    public static final int VALUE_DURATION_ERROR = -1;

    public static final String VALUE_FRUITS_ENTER_FROM_HISTORY = "from_history";
    public static final String VALUE_FRUITS_ENTER_FROM_TASk = "from_task";

    /**
     * Values for subscription01. VALUE_SUB_ENTER_FROM_ME_PAGE and VALUE_PRO_ENTER_FROM_ME_PAGE are
     * both "from_mepage", so only the key they are sent under, sub_enter_source or
     * procard_enter_source, tells them apart.
     */
    public static final String VALUE_SUB_ENTER_FROM_TASK_LIMIT = "from_tasklimit";
    public static final String VALUE_SUB_ENTER_FROM_HOME = "from_home";
    public static final String VALUE_SUB_ENTER_FROM_ME_PAGE = "from_mepage";
    public static final String VALUE_SUB_ENTER_FROM_AD_TIPS = "from_Adtips";
    public static final String VALUE_SUB_ENTER_FROM_MEMBER_TIME_OUT = "from_memberTimeout";
    public static final String VALUE_SUB_ENTER_FROM_CLOSE_AD = "from_closeAd";

    /**
     * Values for proCard01, which puts them under procard_enter_source.
     */
    public static final String VALUE_PRO_ENTER_FROM_PHOTO_ENHANCE = "from_photoenhance";
    public static final String VALUE_PRO_ENTER_FROM_VIDEO_ENHANCE = "from_videoenhance";
    public static final String VALUE_PRO_ENTER_FROM_ME_PAGE = "from_mepage";

    /**
     * Plan labels sent under sub_type. They are private, so the only way they reach an event is
     * through the id mapping in the subscription methods.
     */
    private static final String VALUE_SUB_TYPE_MONTHLY = "monthly";
    private static final String VALUE_SUB_TYPE_QUARTERLY = "quarterly";
    private static final String VALUE_SUB_TYPE_YEARLY = "yearly";

    /**
     * Store product ids that the subscription methods compare with their sub_type argument. The
     * comparison uses String.equals, so it is exact and case-sensitive, and each id maps to the
     * label declared in the same position above.
     */
    private static final String VALUE_SUB_TYPE_MONTHLY_ID = "nwdnsubs0001";
    private static final String VALUE_SUB_TYPE_QUARTERLY_ID = "nonrenewsubs0002";
    private static final String VALUE_SUB_TYPE_YEARLY_ID = "nonrenewsubs0003";

    /**
     * Shared enter_source values. VALUE_ENTER_SOURCE_HOME has the same text, "home", as
     * VALUE_TASK_SOURCE_HOME; the two are told apart only by the key they are sent under.
     */
    public static final String VALUE_ENTER_SOURCE_HOME = "home";
    public static final String VALUE_ENTER_SOURCE_ME = "me";
    public static final String VALUE_ENTER_SOURCE_TASK = "task";
    public static final String VALUE_ENTER_SOURCE_TASK_LIMITED = "tasklimited";
    public static final String VALUE_ENTER_SOURCE_SUBSCRIPT_PAGE = "subscripepage";

    /**
     * Records a completed login as log_in, with the method as given. It does not touch the user
     * profile, which loginEvent handles, so a login flow that needs both must call both.
     */
    public static void logLogin(String method) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_METHOD, method);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_LOGIN_IN, params);
    }

    /**
     * 点击banner
     */
    public static void clickBanner(String content_id) {
        // content_id is copied as given. A null id still produces the event, with a null value
        // under content_id, because HashMap accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_CONTENT_ID, content_id);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_BANNER, params);
    }

    /**
     * 点击more
     */
    public static void clickMore() {
        // No parameters, so null is passed in place of a map. Every argument-free method here
        // follows this pattern except oneDayVip03.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_MORE, null);
    }

    /**
     * 点击restore
     */
    public static void clickRestore() {
        // A bare event; only its name identifies the action.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_RESTORE, null);
    }

    /**
     * 点击FAQ
     */
    public static void clickFaq() {
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_FAQ, null);
    }

    /**
     * 点击purchased
     */
    public static void clickPurchased() {
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_PURCHASED, null);
    }

    /**
     * 弹窗-超配额
     */
    public static void quotaLimitAlert() {
        // Counterpart of proLimitAlert. Both send bare events, so which limit was hit is known
        // only from the event name.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_QUOTA_LIMIT_ALERT, null);
    }

    /**
     * 弹窗-非pro用户
     */
    public static void proLimitAlert() {
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_LIMIT_ALERT, null);
    }

    /**
     * 生成图片，点击生成
     */
    public static void pictureTask01(String task_type, String task_source) {
        // Both values are copied unchanged. task_source takes values such as those in the
        // VALUE_TASK_SOURCE constants; for example, VALUE_TASK_SOURCE_TASK_LIST arrives as
        // "tasklist".
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_TASK_SOURCE, task_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_01, params);
    }


    /**
     * 生成图片，成功
     */
    public static void pictureTask02(String task_type) {
        // Only task_type is sent. The map holds exactly one entry.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_02, params);
    }

    /**
     * 生成图片，失败
     */
    public static void pictureTask03(String task_type, String ad_type, double duration) {
        // ad_type here is the lowercase key, a different key from the capitalised Ad_type that the
        // ad methods further down send.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_AD_TYPE, ad_type);
        // duration is sent as text: 12.5 becomes "12.5" and 3 becomes "3.0". videoTask03 sends the
        // same key as a boxed Double instead.
        params.put(StatisticsParams.PARAMS_DURATION, String.valueOf(duration));
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_03, params);
    }

    /**
     * 图片校验失败
     *
     * @param task_type  任务类型（图片）
     * @param error_type 错误类型
     */
    public static void pictureTaskErrorCheck(String task_type, String error_type) {
        // task_type and error_type are copied as given. A null error_type is stored as a null
        // value, not dropped.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_ERROR_CHECK, params);
    }

    /**
     * 图片oss上传失败
     *
     * @param task_type  任务类型
     * @param error_type 错误类型
     * @param error_code 错误代码
     */
    public static void pictureTaskErrorUpload(int error_code, String task_type, String error_type) {
        // error_code comes first in the argument list, ahead of the two strings, and is sent as
        // text; for example, 413 becomes "413".
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        params.put(StatisticsParams.PARAMS_ERROR_CODE, String.valueOf(error_code));
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_ERROR_UPLOAD, params);
    }

    /**
     * 图片下载
     *
     * @param task_type 任务类型
     */
    public static void pictureTaskDownload(String task_type) {
        // One entry, task_type. This is the success counterpart of pictureTaskErrorDownload.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_DOWNLOAD, params);
    }


    /**
     * 图片下载失败
     *
     * @param task_type  任务类型
     * @param error_type 错误类型
     */
    public static void pictureTaskErrorDownload(String task_type, String error_type) {
        // Same keys as pictureTaskErrorCheck, but logged under the download-failure event.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_ERROR_DOWNLOAD, params);
    }

    /**
     * 结果页
     *
     * @param task_type    任务类型
     * @param enter_source 入口来源
     */
    public static void pictureTaskResultPage(String task_type, String enter_source) {
        // enter_source takes values such as VALUE_FRUITS_ENTER_FROM_HISTORY or
        // VALUE_FRUITS_ENTER_FROM_TASk, copied unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_ENTER_SOURCE, enter_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_RESULT_PAGE, params);
    }

    /**
     * 任务删除
     *
     * @param task_type 任务类型
     */
    public static void pictureTaskDelete(String task_type) {
        // One entry, task_type, under the delete event.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PICTURE_TASK_DELETE, params);
    }

    //* video *//

    public static void videoTask01(String task_type, String task_source) {
        // Same two keys and the same copying as pictureTask01, logged as video_task_01.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_TASK_SOURCE, task_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_01, params);
    }

    /**
     * Both numbers are put in as boxed Doubles, not as text as in pictureTask03. For example, 30.0
     * stays the number 30.0 under video_duration.
     */
    public static void videoTask02(double video_duration, double video_filesize) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_VIDEO_DURATION, video_duration);
        params.put(StatisticsParams.PARAMS_VIDEO_FILE_SIZE, video_filesize);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_02, params);
    }


    /**
     * duration is a boxed Double here. pictureTask03 sends the same key, duration, as a string.
     */
    public static void videoTask03(double duration) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_DURATION, duration);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_03, params);
    }


    /**
     * A bare event with a null map.
     */
    public static void videoTask04() {
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_04, null);
    }

    /**
     * procard_usage is boxed to an Integer and set_choice is copied as given. Both keys are always
     * present, even when their values are null.
     */
    public static void videoTask05(int procard_usage, String set_choice) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_USAGE, procard_usage);
        params.put(StatisticsParams.PARAMS_SET_CHOICE, set_choice);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_05, params);
    }

    /**
     * 视频校验失败
     *
     * @param error_type 错误类型
     */
    public static void videoTaskErrorCheck(String error_type) {
        // One entry, error_type. Video events carry no task_type because they are video only.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_ERROR_CHECK, params);
    }

    /**
     * 视频oss上传失败
     *
     * @param error_type 错误类型
     */
    public static void videoTaskErrorUpload(String error_type) {
        // Same single-key shape as videoTaskErrorCheck, under the upload-failure event.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_ERROR_UPLOAD, params);
    }

    /**
     * 视频下载
     */
    public static void videoTaskDownload() {
        // A bare event with a null map, unlike pictureTaskDownload, which carries task_type.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_DOWNLOAD, null);
    }


    /**
     * 视频下载失败
     *
     * @param error_type 错误类型
     */
    public static void videoTaskErrorDownload(String error_type) {
        // One entry, error_type, under the video download-failure event.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_TASK_ERROR_DOWNLOAD, params);
    }

    /**
     * OSS上传失败
     *
     * @param error_code 错误代码
     * @param task_type  任务类型
     * @param error_type 错误类型
     */
    public static void taskErrorOss(int error_code, String task_type, String error_type) {
        // Same three keys and the same int-to-text conversion as pictureTaskErrorUpload, but
        // logged as task_error_oss. For example, code 500 is sent as "500".
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        params.put(StatisticsParams.PARAMS_ERROR_CODE, String.valueOf(error_code));
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_TASK_ERROR_OSS, params);
    }

    /**
     * 进入订阅页
     *
     * @param sub_enter_source 来源（task,task limited,home,me）
     */
    public static void subscription01(String sub_enter_source) {
        // The source is copied unchanged, typically one of the VALUE_SUB_ENTER_FROM constants.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_SUB_ENTER_SOURCE, sub_enter_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_01, params);
    }

    /**
     * 点击订阅按钮
     *
     * @param sub_type 订阅类型（monthly/quarterly/yearly）
     */
    public static void subscription02(String sub_type) {
        Map<String, Object> params = new HashMap<>();
        // Maps a store product id to a plan label; for example, "nwdnsubs0001" is sent as sub_type
        // "monthly". Calling equals on the constant means a null argument yields false instead of
        // throwing. Any id not listed, including null, leaves sub_type out of the map.
        if (VALUE_SUB_TYPE_MONTHLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_MONTHLY);
        } else if (VALUE_SUB_TYPE_QUARTERLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_QUARTERLY);
        } else if (VALUE_SUB_TYPE_YEARLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_YEARLY);
        }
        // The event is logged whether or not an id matched, so an unknown id still produces
        // subscription_02, just with an empty map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_02, params);
    }

    /**
     * 订阅成功
     *
     * @param sub_type 订阅类型（monthly/quarterly/yearly）
     */
    public static void subscription03(String sub_type) {
        Map<String, Object> params = new HashMap<>();
        // Same id-to-label chain as subscription02. Changing a product id means editing all five
        // copies: subscription02, 03, 04, subscriptionCancel and subscriptionFail.
        if (VALUE_SUB_TYPE_MONTHLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_MONTHLY);
        } else if (VALUE_SUB_TYPE_QUARTERLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_QUARTERLY);
        } else if (VALUE_SUB_TYPE_YEARLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_YEARLY);
        }
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_03, params);
    }

    /**
     * 点击checkbox
     *
     * @param sub_type 订阅类型（monthly/quarterly/yearly）
     */
    public static void subscription04(String sub_type) {
        Map<String, Object> params = new HashMap<>();
        // Same mapping again; an unmatched id leaves the map empty.
        if (VALUE_SUB_TYPE_MONTHLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_MONTHLY);
        } else if (VALUE_SUB_TYPE_QUARTERLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_QUARTERLY);
        } else if (VALUE_SUB_TYPE_YEARLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_YEARLY);
        }
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_04, params);
    }

    /**
     * 取消支付
     *
     * @param sub_type 订阅类型（monthly/quarterly/yearly）
     */
    public static void subscriptionCancel(String sub_type) {
        Map<String, Object> params = new HashMap<>();
        // Same mapping, logged under the cancel event.
        if (VALUE_SUB_TYPE_MONTHLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_MONTHLY);
        } else if (VALUE_SUB_TYPE_QUARTERLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_QUARTERLY);
        } else if (VALUE_SUB_TYPE_YEARLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_YEARLY);
        }
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_CANCEL, params);
    }

    /**
     * 支付失败
     *
     * @param sub_type   订阅类型（monthly/quarterly/yearly）
     * @param error_type 错误原因
     */
    public static void subscriptionFail(String sub_type, String error_type) {
        Map<String, Object> params = new HashMap<>();
        // Same mapping. An unmatched id leaves sub_type out while error_type is still added below.
        if (VALUE_SUB_TYPE_MONTHLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_MONTHLY);
        } else if (VALUE_SUB_TYPE_QUARTERLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_QUARTERLY);
        } else if (VALUE_SUB_TYPE_YEARLY_ID.equals(sub_type)) {
            params.put(StatisticsParams.PARAMS_SUB_TYPE, VALUE_SUB_TYPE_YEARLY);
        }
        // Added unconditionally, so an unmatched id produces a map with error_type as its only
        // entry.
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_FAIL, params);
    }

    /**
     * 订阅loading
     *
     * @param sku_duration   获取sku数据耗时
     * @param store_duration 获取商店数据耗时
     */
    public static void subscriptionPageLoading(double sku_duration, double store_duration) {
        // Both durations are boxed Doubles. Their unit is whatever the caller measured in, since
        // nothing here converts them.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_SKU_DURATION, sku_duration);
        params.put(StatisticsParams.PARAMS_STORE_DURATION, store_duration);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_PAGE_LOADING, params);
    }

    /**
     * 订阅error loading
     *
     * @param error_sku   获取sku数据失败耗时
     * @param error_store 获取商店数据失败耗时
     */
    public static void subscriptionErrorPageLoading(String error_sku, String error_store) {
        // Although the parameter docs speak of time taken, these parameters are Strings and are
        // sent exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_SKU, error_sku);
        params.put(StatisticsParams.PARAMS_ERROR_STORE, error_store);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SUBSCRIPTION_ERROR_PAGE_LOADING, params);
    }

    //* Pro Card *//

    /**
     * 进入Pro卡页
     *
     * @param procard_enter_source 来源（photo enhance,video enhance,me）
     */
    public static void proCard01(String procard_enter_source) {
        // The source is copied unchanged, typically one of the VALUE_PRO_ENTER_FROM constants.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_ENTER_SOURCE, procard_enter_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_01, params);
    }

    /**
     * 点击购买按钮
     *
     * @param procard_type Pro卡类型（monthly/quarterly/yearly）
     */
    public static void proCard02(String procard_type) {
        // Unlike the subscription methods, procard_type is sent unchanged with no id mapping.
        // Callers must therefore pass the label itself, such as "monthly", not a store id.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_TYPE, procard_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_02, params);
    }

    /**
     * 购买成功
     *
     * @param procard_type Pro卡类型（monthly/quarterly/yearly）
     */
    public static void proCard03(String procard_type) {
        // procard_type is copied unchanged, as in proCard02.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_TYPE, procard_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_03, params);
    }

    /**
     * 点击checkbox
     *
     * @param procard_type Pro卡类型（monthly/quarterly/yearly）
     */
    public static void proCard04(String procard_type) {
        // procard_type is copied unchanged under procard_04.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_TYPE, procard_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_04, params);
    }

    /**
     * 支付失败
     *
     * @param procard_type Pro卡类型（monthly/quarterly/yearly）
     * @param error_type   错误原因
     */
    public static void proCardFail(String procard_type, String error_type) {
        // Both keys are always present. error_type is the same key that the subscription and task
        // errors use.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_TYPE, procard_type);
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);

        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_FAIL, params);
    }

    /**
     * 取消支付
     *
     * @param procard_type Pro卡类型（monthly/quarterly/yearly）
     */
    public static void proCardCancel(String procard_type) {
        // One entry, procard_type, copied unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_PRO_CARD_TYPE, procard_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_CARD_CANCEL, params);
    }

    /**
     * 订阅loading
     *
     * @param sku_duration   获取sku数据耗时
     * @param store_duration 获取商店数据耗时
     */
    public static void proCardPageLoading(double sku_duration, double store_duration) {
        // Same keys and boxing as subscriptionPageLoading, but logged as procard_pageloading.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_SKU_DURATION, sku_duration);
        params.put(StatisticsParams.PARAMS_STORE_DURATION, store_duration);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_PAGE_LOADING, params);
    }

    /**
     * 订阅error loading
     *
     * @param error_sku   获取sku数据失败耗时
     * @param error_store 获取商店数据失败耗时
     */
    public static void proCardErrorPageLoading(String error_sku, String error_store) {
        // Same string keys as subscriptionErrorPageLoading, under procard_error_pageloading.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_SKU, error_sku);
        params.put(StatisticsParams.PARAMS_ERROR_STORE, error_store);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PRO_ERROR_PAGE_LOADING, params);
    }

    /**
     * 应用内评分
     */
    public static void rate01() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_RATE_01, null);
    }

    /**
     * 评分
     *
     * @param stars     评分
     * @param goto_page 去往页面（app store,feedback）
     */
    public static void rate02(int stars, String goto_page) {
        // stars is boxed to an Integer, so 4 stays the number 4. goto_page takes values such as
        // VALUE_GOTO_PAGE_APP_STORE.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_STARS, stars);
        params.put(StatisticsParams.PARAMS_GOTO_PAGE, goto_page);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_RATE_02, params);
    }

    /**
     * 反馈
     *
     * @param type 反馈类型（payment,others）
     */
    public static void feedback(String type) {
        // type goes under feedback_type, with values such as VALUE_FEEDBACK_PAYMENT.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_FEEDBACK_TYPE, type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_FEEDBACK, params);
    }

    /**
     * 联系我们
     */
    public static void contactUs() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CONTACT_US, null);
    }

    /**
     * 清除数据
     */
    public static void clearData() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLEAR_DATA, null);
    }

    //* 冒烟日志 *//

    public static void platform3(String p_host, String p_name) {
        // Host and name are copied as given. HashMap keeps no order, so argument order does not
        // affect the logged event.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_P_HOST, p_host);
        params.put(StatisticsParams.PARAMS_P_NAME, p_name);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PLATFORM_3, params);
    }

    //* 登出 *//

    public static void logoutEvent() {
        // Logs no named event; it only ends the profile on the manager. It pairs with loginEvent.
        StatisticsManager.getInstance().onProfileSignOff();
    }

    //* 登录 *//

    public static void loginEvent(String userId, String provider) {
        // userId and provider are passed straight to the manager's profile sign-in. No log_in
        // event is sent; logLogin does that.
        StatisticsManager.getInstance().onProfileSignIn(userId, provider);
    }

    //* 漏损分析 *//

    public static void logError(String key, String message) {
        // The caller chooses the parameter name, so each call carries exactly one pair whose key
        // varies from call to call, all under log_fix. Because the map is new each time, nothing
        // from earlier calls carries over.
        Map<String, Object> params = new HashMap<>();
        params.put(key, message);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_LOG_FIX, params);
    }

    //* 任务广告白名单订阅 *//

    public static void taskAdSub() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_TASK_AD_SUB, null);
    }

    //* 任务水印 *//

    public static void waterSave(String typeValue, String sourceValue) {
        // Uses the save_pic event that logSavePic also uses, with the same two keys but without
        // save_media.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_WATER_TYPE, typeValue);
        params.put(StatisticsParams.PARAMS_WATER_SOURCE, sourceValue);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_WATER_SAVE_PIC, params);
    }

    //* 一日会员卡 *//

    /**
     * @param enter_source 来源（me，task limit）
     */
    public static void oneDayVip01(String enter_source) {
        Map<String, Object> params = new HashMap<>();
        // enter_source takes values such as "me" or a task-limit source, copied unchanged.
        params.put(StatisticsParams.PARAMS_ENTER_SOURCE, enter_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_01, params);
    }


    /**
     * @param time 价格
     */
    public static void oneDayVip02(String time) {
        Map<String, Object> params = new HashMap<>();
        // The value goes under the key time exactly as passed, with no conversion.
        params.put(StatisticsParams.PARAMS_TIME, time);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_02, params);
    }


    /**
     * @param time 价格
     */
    public static void oneDayVipCancel(String time) {
        Map<String, Object> params = new HashMap<>();
        // Same key, time, as oneDayVip02, under the cancel event.
        params.put(StatisticsParams.PARAMS_TIME, time);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_CANCEL, params);
    }


    public static void oneDayVipFail(String error_type) {
        // One entry, error_type.
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_FAIL, params);
    }


    public static void oneDayVip03() {
        // An empty map is passed rather than null, the only argument-free event here to do so.
        HashMap<String, Object> params = new HashMap<>();
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_03, params);
    }


    public static void oneDayVip04(String time) {
        Map<String, Object> params = new HashMap<>();
        // Same time key as oneDayVip02 and oneDayVipCancel.
        params.put(StatisticsParams.PARAMS_TIME, time);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONE_DAY_VIP_04, params);
    }

    //* 广告  *//

    /**
     * 请求广告
     * @param ad_type     广告类型
     * @param ad_source   广告平台
     */
    public static void askAd(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Uses the capitalised Ad_type and Ad_source keys, not the lowercase ad_type that
        // pictureTask03 sends.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_ASKAD, params);
    }

    /**
     * 广告行为点击退出收益返回
     * @param ad_type     广告类型
     * @param ad_source   广告平台
     */
    public static void backAd(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys as askAd, under backAd.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_BACKAD, params);
    }

    /**
     * 资源成功缓存
     * @param ad_type     广告类型
     * @param ad_source   广告平台
     */
    public static void cache(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys, under cache.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_CACHE, params);
    }

    /**
     * 成功展示
     * @param ad_type     广告类型
     * @param ad_source   广告平台
     */
    public static void showAd(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys, under showAd.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_SHOWAD, params);
    }

    //* Launch screen ad *//

    /**
     * A launch screen ad is about to be requested, or skipped for the region.
     *
     * @param ad_type   ad type
     * @param ad_source ad platform
     * @param area      region, e.g. "guonei" or "haiwai"
     */
    public static void logOpenAd(String ad_type, String ad_source, String area) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        // Ad_area is the only extra key compared with the other ad events, e.g. "haiwai".
        params.put(StatisticsParams.PARAMS_AD_AREA, area);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_OPENAD, params);
    }

    /**
     * The ad has started to show.
     */
    public static void logAdLoaded(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys, under loadAd.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_LOADAD, params);
    }

    /**
     * The ad was clicked.
     */
    public static void logAdClicked(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys, under clickAd.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_CLICKAD, params);
    }

    /**
     * The ad was closed.
     */
    public static void logAdDismiss(String ad_type, String ad_source) {
        Map<String, Object> params = new HashMap<>();
        // Same two ad keys, under dismissAd.
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_DISMISSAD, params);
    }

    /**
     * The ad could not be shown.
     *
     * @param error_type error reason
     */
    public static void logAdError(String ad_type, String ad_source, String error_type) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsParams.PARAMS_AD_TYPE_1, ad_type);
        params.put(StatisticsParams.PARAMS_AD_SOURCE, ad_source);
        // error_type is the same key that task and payment errors use; the errorAd event name
        // tells them apart.
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_AD_ERRORAD, params);
    }

    /**
     * A splash ad callback.
     *
     * @param action callback name, e.g. "splashDidFail"
     * @param code   callback code as text, empty when the callback has none
     */
    public static void logSplashAdEvent(String action, String code) {
        Map<String, Object> params = new HashMap<>();
        // Both values are copied as given. code is expected to be empty rather than null when a
        // callback has none, as the doc above states.
        params.put(StatisticsParams.PARAMS_ACTION, action);
        params.put(StatisticsParams.PARAMS_CODE, code);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SPLASH_AD, params);
    }

    /**
     * A step of the launch screen ad flow, e.g. "01" or "02 code = ...".
     */
    public static void logSplashAdStep(String step) {
        Map<String, Object> params = new HashMap<>();
        // A single step key, sent under the separate splash_ad_step event rather than splash_ad.
        params.put(StatisticsParams.PARAMS_STEP, step);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SPLASH_AD_STEP, params);
    }

    //* Login page *//

    /**
     * A login page was shown. logLogin records the login itself.
     *
     * @param method login method the page offers first, e.g. "phone"
     */
    public static void logLoginPageShow(String method) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same method key as logLogin, but under the login_page event.
        params.put(StatisticsParams.PARAMS_METHOD, method);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_LOGIN_PAGE, params);
    }

    //* Client log *//

    /**
     * Records the type, log, url and task_id fields of params. Its other fields are not sent.
     */
    public static void logStatistics(StatisticsRequestParams params) {
        Map<String, Object> attrs = new HashMap<>();
        // params must not be null, because reading its fields would throw a NullPointerException.
        // A field that is null is stored as a null value.
        attrs.put(StatisticsParams.PARAMS_LOG_TYPE, params.type);
        attrs.put(StatisticsParams.PARAMS_LOG, params.log);
        attrs.put(StatisticsParams.PARAMS_URL, params.url);
        attrs.put(StatisticsParams.PARAMS_TASK_ID, params.task_id);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLIENT_LOG, attrs);
    }

    //* Video play and download *//

    /**
     * A result video could not be downloaded.
     */
    public static void logVideoDownloadError(String error_type) {
        Map<String, Object> params = new HashMap<>();
        // One entry, error_type. This is distinct from video_task_error_download by event name.
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_DOWNLOAD_ERROR, params);
    }

    /**
     * A result video could not be played.
     */
    public static void logVideoPlayError(String error_type) {
        Map<String, Object> params = new HashMap<>();
        // One entry, error_type, under video_play_error.
        params.put(StatisticsParams.PARAMS_ERROR_TYPE, error_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_PLAY_ERROR, params);
    }

    //* Save *//

    /**
     * Same save_pic event as waterSave, with the saved content added.
     *
     * @param typeValue   task type
     * @param sourceValue save mode, e.g. "full", "fullWM" or "movie"
     * @param mediaValue  saved content, e.g. "result"
     */
    public static void logSavePic(String typeValue, String sourceValue, String mediaValue) {
        Map<String, Object> params = new HashMap<>();
        // The same save_type and save_source keys as waterSave, plus save_media, so both methods
        // produce save_pic events keyed alike.
        params.put(StatisticsParams.PARAMS_WATER_TYPE, typeValue);
        params.put(StatisticsParams.PARAMS_WATER_SOURCE, sourceValue);
        params.put(StatisticsParams.PARAMS_WATER_MEDIA, mediaValue);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_WATER_SAVE_PIC, params);
    }

    //* Share *//

    /**
     * A task result was shared or posted to the story.
     *
     * @param share_channel channel name
     * @param task_type     task type
     * @param share_result  shared content
     */
    public static void logShareSuccess(String share_channel, String task_type, String share_result) {
        Map<String, Object> params = new HashMap<>();
        // All three values are copied as given. task_type is the same key the task events use.
        params.put(StatisticsParams.PARAMS_SHARE_CHANNEL, share_channel);
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_SHARE_RESULT, share_result);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SHARE_SUCCESS, params);
    }

    /**
     * A share started from a page succeeded.
     *
     * @param share_page    page, e.g. "mepage", "tab" or "idphoto_result"
     * @param share_channel channel name
     */
    public static void logPageShareSuccess(String share_page, String share_channel) {
        Map<String, Object> params = new HashMap<>();
        // share_page comes first here, while logShareLinkSuccess takes its channel second after
        // share_result.
        params.put(StatisticsParams.PARAMS_SHARE_PAGE, share_page);
        params.put(StatisticsParams.PARAMS_SHARE_CHANNEL, share_channel);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PAGE_SHARE_SUCCESS, params);
    }

    /**
     * Same event as the two-argument form, with the shared info type added.
     */
    public static void logPageShareSuccess(String share_page, String share_channel, String info_type) {
        Map<String, Object> params = new HashMap<>();
        // Same as the two-argument form, plus info_type as a third key.
        params.put(StatisticsParams.PARAMS_SHARE_PAGE, share_page);
        params.put(StatisticsParams.PARAMS_SHARE_CHANNEL, share_channel);
        params.put(StatisticsParams.PARAMS_INFO_TYPE, info_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_PAGE_SHARE_SUCCESS, params);
    }

    /**
     * A link to the download page was shared.
     */
    public static void logShareLinkSuccess(String share_result, String share_channel) {
        Map<String, Object> params = new HashMap<>();
        // The argument order is result then channel, the reverse of logPageShareSuccess.
        params.put(StatisticsParams.PARAMS_SHARE_RESULT, share_result);
        params.put(StatisticsParams.PARAMS_SHARE_CHANNEL, share_channel);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_SHARE_LINK_SUCCESS, params);
    }

    /**
     * The share button of a preview was clicked.
     */
    public static void logShareClick(String task_type) {
        Map<String, Object> params = new HashMap<>();
        // One entry, task_type, under click_share.
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_SHARE, params);
    }

    //* Result pages *//

    /**
     * The watermark of a result was clicked.
     */
    public static void logWatermarkClick(String task_type) {
        Map<String, Object> params = new HashMap<>();
        // One entry, task_type, under click_watermark.
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_WATERMARK, params);
    }

    /**
     * A photo crop was opened.
     *
     * @param crop_source where the crop was opened from, e.g. "from_picresult"
     */
    public static void logCropSource(String crop_source) {
        Map<String, Object> params = new HashMap<>();
        // crop_source is logged under the oil_crop event name.
        params.put(StatisticsParams.PARAMS_CROP_SOURCE, crop_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_OIL_CROP, params);
    }

    /**
     * The card dialog of a result was shown.
     */
    public static void logWuhuCardShow() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_WUHU_CARD_SHOW, null);
    }

    /**
     * A button of the once-more page was clicked.
     *
     * @param task_type  task type
     * @param click_item "original", "processed" or "album"
     */
    public static void logOnceMoreClick(String task_type, String click_item) {
        Map<String, Object> params = new HashMap<>();
        // click_item is copied unchanged, with one of the values listed above.
        params.put(StatisticsParams.PARAMS_TASK_TYPE, task_type);
        params.put(StatisticsParams.PARAMS_CLICK_ITEM, click_item);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ONCE_MORE_CLICK, params);
    }

    /**
     * The video preview result page was shown.
     */
    public static void logFrameResultShow() {
        // A bare event logged as video_pre_resultpage.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_PRE_RESULT_PAGE, null);
    }

    /**
     * A clipped video segment does not have the expected length.
     *
     * @param segment_duration expected segment duration as text
     * @param video_duration   video duration as text
     */
    public static void logClipDurationMismatch(String segment_duration, String video_duration) {
        Map<String, Object> params = new HashMap<>();
        // video_duration is the same key that videoTask02 sends as a Double; here it is a string.
        params.put(StatisticsParams.PARAMS_SEGMENT_DURATION, segment_duration);
        params.put(StatisticsParams.PARAMS_VIDEO_DURATION, video_duration);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_VIDEO_CLIP_DURATION_ERROR, params);
    }

    //* Home *//

    /**
     * The home share alert was shown.
     */
    public static void logHomeShareAlertShow() {
        // A bare event with a null map.
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_HOME_SHARE_ALERT, null);
    }

    /**
     * The lead image page was entered.
     *
     * @param enter_source source, e.g. "from_banner"
     */
    public static void logLeadImageEntry(String enter_source) {
        Map<String, Object> params = new HashMap<>();
        // enter_source is copied unchanged, as in pictureTaskResultPage.
        params.put(StatisticsParams.PARAMS_ENTER_SOURCE, enter_source);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_LEAD_IMAGE_ENTER, params);
    }

    //* ID photo *//

    /**
     * An ID photo type was clicked.
     */
    public static void logPhotoTypeClick(String photo_type) {
        Map<String, Object> params = new HashMap<>();
        // One entry, photo_type.
        params.put(StatisticsParams.PARAMS_PHOTO_TYPE, photo_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_PHOTO_TYPE, params);
    }

    /**
     * A recently used ID photo type was clicked. logPhotoTypeClick is sent as well.
     */
    public static void logRecentPhotoTypeClick(String photo_type) {
        Map<String, Object> params = new HashMap<>();
        // Only click_recent_phototype is sent here. The caller has to call logPhotoTypeClick
        // separately for the general click event.
        params.put(StatisticsParams.PARAMS_PHOTO_TYPE, photo_type);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_CLICK_RECENT_PHOTO_TYPE, params);
    }

    /**
     * Saving an ID photo was started.
     *
     * @param idphoto_spec class, name and size of the photo
     */
    public static void logIdPhotoSave(String idphoto_spec) {
        Map<String, Object> params = new HashMap<>();
        // The spec string is sent as given, with no splitting into class, name and size.
        params.put(StatisticsParams.PARAMS_ID_PHOTO_SPEC, idphoto_spec);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ID_PHOTO_SAVE, params);
    }

    /**
     * An ID photo was saved.
     *
     * @param idphoto_spec class, name and size of the photo
     */
    public static void logIdPhotoSaveSuccess(String idphoto_spec) {
        Map<String, Object> params = new HashMap<>();
        // Same spec key as logIdPhotoSave, sent on success.
        params.put(StatisticsParams.PARAMS_ID_PHOTO_SPEC, idphoto_spec);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_ID_PHOTO_SAVE_SUCCESS, params);
    }

    /**
     * An option of the not-saved alert was confirmed.
     */
    public static void logNotSaveAlertClick(String event_key) {
        Map<String, Object> params = new HashMap<>();
        // event_key holds the chosen alert option, copied as given.
        params.put(StatisticsParams.PARAMS_EVENT_KEY, event_key);
        StatisticsManager.getInstance().logEvent(StatisticsEvents.EVENT_NOT_SAVE_ALERT_CLICK, params);
    }
}
