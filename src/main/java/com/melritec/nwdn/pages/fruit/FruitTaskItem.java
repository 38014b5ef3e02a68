/*
 * Gson-mapped single task result, read from JSON, built from a FruitTaskResponse, or built by
 * FruitVideoTaskResponse.getTabList, which fills only its title, id and diffUrls. The helpers turn
 * raw numbers into flags: vip equal to 1 for isVip, and phase 7 together with a non-empty events
 * list for the ad check.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;
import java.util.List;

public class FruitTaskItem extends CDataBean {
	@SerializedName("events")
	public List<FruitTaskEvent> events;

	@SerializedName("showScore")
	public boolean showScore;

	@SerializedName("thumb")
	public String thumb;

	@SerializedName("phase")
	public int phase;

	@SerializedName("title")
	public String title;

	@SerializedName("input_url")
	public String input_url;

	@SerializedName("template_url")
	public String template_url;

	@SerializedName("output_url")
	public String output_url;

	@SerializedName("id")
	public String id;

	@SerializedName("filesize")
	public String filesize;

	@SerializedName("alert")
	public GuideDownloadInfo alert;

	@SerializedName("watermark")
	public WaterMark waterMark;

	@SerializedName("wait_ad")
	public String wait_ad;

	@SerializedName("wait_time")
	public String wait_time;

	@SerializedName("all_face_num")
	public int all_face_num;

	@SerializedName("max_face_num")
	public int max_face_num;

	@SerializedName("q3_wait_num")
	public int q3_wait_num;

	@SerializedName("queue_wait_num")
	public int queue_wait_num;

	@SerializedName("sex")
	public int sex;

	@SerializedName("sync_num")
	public int syncNum;

	@SerializedName("template")
	public String template;

	@SerializedName("file_width_height")
	public String fileWidthHeight;

	@SerializedName("type")
	public String type;

	@SerializedName("last_frame_url")
	public String last_frame_url;

	@SerializedName("again_tip")
	public String againTip;

	/**
	 * Has no serialized name and starts at 0; nothing in this class changes it.
	 */
	public int progress = 0;

	@SerializedName("more")
	public String more;

	@SerializedName("author_id")
	public String author_id;

	public int vip;

	/**
	 * Starts as an empty list so items built in code can add to it directly.
	 */
	@SerializedName("diff_url")
	public List<DiffUrlItem> diffUrls = new ArrayList<>();

	@SerializedName("sort")
	public int sort;

	@SerializedName("output_url_thumb")
	public String outputUrlThumb;

	@SerializedName("title_name")
	public String title_name;

	public boolean hasAlert() {
		return alert != null;
	}

	public boolean isNeedShowAd() {
		// Example: phase 7 with two events gives true; phase 7 with a null or empty list, or any
		// other phase, gives false.
		return phase == 7 && events != null && events.size() > 0;
	}

	public boolean isVip() {
		return vip == 1;
	}

	public FruitTaskItem() {
	}

	/**
	 * Copies only the fields listed here; the item's id comes from the response's taskid rather
	 * than its id, and show_score 1 becomes showScore true, any other value false.
	 */
	public FruitTaskItem(FruitTaskResponse rsp) {
		id = rsp.taskid;
		input_url = rsp.input_url;
		output_url = rsp.output_url;
		template_url = rsp.template_url;
		type = rsp.type;
		events = rsp.events;
		showScore = rsp.isNeedShowScore();
		thumb = rsp.thumb;
		phase = rsp.phase;
	}
}
