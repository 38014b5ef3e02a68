/*
 * Holds fields whose JSON keys Gson takes from @SerializedName (type, video_time, index_id and
 * pro_num). Each constructor fills a different subset of them.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoOssConfigReq extends BaseRequestParams {
    //video  videopre
    public static final String TASK_TYPE_VIDEO = "video";
    public static final String TASK_TYPE_VIDEO_PRE = "videopre";
    @SerializedName("type")
    public String type;
    @SerializedName("video_time")
    public String videoTime;
    /**
     * Package-private, so code outside this package can set it only through the second
     * constructor.
     */
    @SerializedName("index_id")
    String indexId;
    @SerializedName("pro_num")
    public int proNum;

    public VideoOssConfigReq(String type, String videoTime) {
        this.type = type;
        this.videoTime = videoTime;
    }

    /**
     * Leaves type null, while the first constructor leaves indexId null and proNum at 0.
     */
    public VideoOssConfigReq(String videoTime, String indexId, int proNum) {
        this.indexId = indexId;
        this.videoTime = videoTime;
        this.proNum = proNum;
    }

}
