/*
 * Gson bean for video settings: a pro-mode flag, per-second rates, a rounding mode, and nested
 * alert and title configs.
 */
package com.melritec.nwdn.pages.home.home;

import com.melritec.nwdn.pages.video.data.VideoBeforeAlertBean;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class VideoConfig extends CDataBean {
    public static String ROUND = "round";// 四舍五入
    public static String CEIL = "ceil";// 上取整
    public static String FLOOR = "floor";// 下取整

    @SerializedName("use_pro")
    public int newType;

    @SerializedName("one_pro_second")
    public int oneProSecond;

    @SerializedName("rounding")
    public String roundType;

    @SerializedName("one_second_balance")
    public int oneSecondBalance;

    @SerializedName("json_videopro_before_alert")
    public VideoBeforeAlertBean videoProBeforeAlert;

    @SerializedName("json_videonormal_before_alert")
    public VideoBeforeAlertBean videoNormalBeforeAlert;

    @SerializedName("json_title")
    public VideoTitleConfig videoTitleConfig;

    /**
     * equals is called on the constant, so a null or unknown roundType makes all three checks
     * false.
     */
    public boolean isCeilL() {
        return CEIL.equals(roundType);
    }

    public boolean isFloor() {
        return FLOOR.equals(roundType);
    }

    public boolean isRound() {
        return ROUND.equals(roundType);
    }

    /**
     * Only a use_pro value of 1 turns this mode on.
     */
    public boolean isNewType() {
        return 1 == newType;
    }
}
