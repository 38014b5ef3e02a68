/*
 * Request body that sends one task id, as given to the constructor, under the taskid key.
 */
package com.melritec.nwdn.pages.video.videocreate;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoLoopReqParam extends BaseRequestParams {

	@SerializedName("taskid")
	public String taskid;
	public VideoLoopReqParam(String inputUrl) {
		this.taskid = inputUrl;
	}
}
