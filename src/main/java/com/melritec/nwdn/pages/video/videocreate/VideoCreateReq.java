/*
 * Gson request body for creating a video task; each public field is written under its annotated
 * JSON key, together with whatever BaseRequestParams adds.
 */
package com.melritec.nwdn.pages.video.videocreate;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoCreateReq extends BaseRequestParams {

	@SerializedName("video_url")
	public String videoUrl;
	@SerializedName("thumb_url")
	public String thumbUrl;
	@SerializedName("option")
	public String option;
	@SerializedName("video_time")
	public float videoTime;
	public VideoCreateReq() {
	}

	/**
	 * Fills every field except indexId and imgLink, which stay null unless set afterwards; width
	 * and height are sent as input_width and input_height.
	 */
	public VideoCreateReq(String inputUrl, String thumbUrl, String option, float videoTime, int pro_num, int width, int height) {
		this.videoUrl = inputUrl;
		this.thumbUrl=thumbUrl;
		this.option = option;
		this.videoTime = videoTime;
		this.pro_num = pro_num;
		this.width = width;
		this.height = height;
	}

	@SerializedName("pro_num")
	public int pro_num;

	@SerializedName("input_width")
	public int width;

	@SerializedName("input_height")
	public int height;

	@SerializedName("index_id")
	public String indexId;

	@SerializedName("imgLink")
	public String imgLink;
}
