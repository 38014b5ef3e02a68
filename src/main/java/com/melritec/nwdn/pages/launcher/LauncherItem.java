/*
 * Gson model of one launcher entry. The launcher screen uses img_url for the image, showtime for
 * the countdown length and id for click and view reports. It also reads redirect fields that
 * LauncherItem inherits from BaseRouterBean.
 */
package com.melritec.nwdn.pages.launcher;

import com.melritec.nwdn.web.WebNativeRouterParams;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.router.BaseRouterBean;

public class LauncherItem extends BaseRouterBean {
    @SerializedName("alert")
    public GuideDownloadInfo alert;
    @SerializedName("viewcount")
    public int viewcount;
    @SerializedName("sort")
    public int sort;
    @SerializedName("state")
    public int state;
    @SerializedName("status")
    public int status;
    /**
     * Passed unchanged to the presenter countdown.
     */
    @SerializedName("showtime")
    public int showtime;
    @SerializedName("online_time")
    public String online_time;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("h5_url")
    public String h5_url;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("bg_color")
    public String bg_color;
    @SerializedName("need_login")
    public String need_login;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("splashAdunit")
    public String splashAdunit;
    @SerializedName("id")
    public String id;
    /**
     * The JSON key h5_redirect maps to a field with a different name.
     */
    @SerializedName("h5_redirect")
    public WebNativeRouterParams webNativeRouterParams;
}
