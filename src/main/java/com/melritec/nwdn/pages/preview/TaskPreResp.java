/*
 * A data bean whose public fields match their JSON keys by name, so Gson can fill them. It can
 * also be built from a FruitTaskItem, which copies only title, alert, vip and thumb and leaves the
 * rest at their defaults.
 */
package com.melritec.nwdn.pages.preview;

import com.melritec.nwdn.pages.fruit.FruitTaskItem;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class TaskPreResp extends CDataBean {
	public String customer_id;
	public String index_id;
	public String index_type;
	public int vip;
	public String title;
	public String thumb;
	public String input_url;
	public String output_url;
	public String output_url_thumb;
	public String icon_bgcolor;
	public String template;
	public int sort;
	public String redirect_button_img;
	public String redirect;
	public String redirect_url;
	public int water;
	public String create_time;
	public String openai_params;

	@SerializedName(value = "alert")
	public GuideDownloadInfo alert;

	public TaskPreResp() {
	}

	/**
	 * Fields other than these four stay null or 0.
	 */
	public TaskPreResp(FruitTaskItem item) {
		title = item.title;
		alert = item.alert;
		vip = item.vip;
		thumb = item.thumb;
	}

	public boolean hasAlert() {
		return alert != null;
	}

	/**
	 * True only when vip is exactly 1.
	 */
	public boolean isVip() {
		return vip == 1;
	}

}
