/*
 * Gson-mapped event entry carried in the events lists of task items and responses, adding title,
 * display, timing, language and redirect fields to the ad-bean base it extends. Every field is
 * public and filled by matching its serialized name, so a field stays null or 0 when its key is
 * absent.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.web.WebNativeRouterParams;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.ad.BottomAdBean;

public class FruitTaskEvent extends BottomAdBean {
	@SerializedName("addTime")
	public String addTime;

	/**
	 * The serialized key is spelled img_heigh, so the JSON must use that spelling to fill
	 * imgHeight.
	 */
	@SerializedName("img_heigh")
	public int imgHeight;

	@SerializedName("bg_color")
	public String bgColor;

	@SerializedName("device_os")
	public String deviceOs;

	@SerializedName("global")
	public String global;

	@SerializedName("lang")
	public String lang;

	@SerializedName("need_login")
	public String needLogin;

	@SerializedName("online_time")
	public String onlineTime;

	@SerializedName("showtime")
	public String showtime;

	@SerializedName("sort")
	public String sort;

	@SerializedName("state")
	public String state;

	@SerializedName("status")
	public String status;

	@SerializedName("title")
	public String title;

	@SerializedName("type")
	public String type;

	@SerializedName("uuid")
	public String uuid;

	@SerializedName("viewcount")
	public String viewcount;

	@SerializedName("alert")
	public GuideDownloadInfo alert;

	@SerializedName("h5_redirect")
	public WebNativeRouterParams webNativeRouterParams;
}
