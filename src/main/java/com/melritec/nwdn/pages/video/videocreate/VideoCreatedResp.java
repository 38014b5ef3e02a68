/*
 * Gson model of the reply to a create-task request, carrying the task id, counts and an optional
 * list of tip lines.
 */
package com.melritec.nwdn.pages.video.videocreate;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoCreatedResp extends BaseRequestParams {

	@SerializedName("taskid")
	public String taskId;
	@SerializedName("type")
	public String type;
	@SerializedName("queue_wait_num")
	public String queueWaitNum;
	@SerializedName("balance")
	public int balance;
	@SerializedName("videopre_quota")
	public int videoPreQuota;
	@SerializedName("tip_text")
	public ArrayList<TipText> tipTexts;

	/**
	 * One tip line; the activity shows only its title when cycling through the list.
	 */
	public static class TipText {
		@SerializedName("title")
		public String title;
		@SerializedName("blod")
		public String bold;
	}
}
