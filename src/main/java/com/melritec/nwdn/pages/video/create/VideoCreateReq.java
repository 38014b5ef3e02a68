/*
 * Gson request body for creating a video enhancement task, with its fields serialized under the
 * snake_case keys it declares.
 */
package com.melritec.nwdn.pages.video.create;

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
    @SerializedName("pro_num")
    public int pro_num;
    @SerializedName("index_id")
    private String indexId;
    @SerializedName("imgLink")
    private String imgLink;

    public VideoCreateReq() {}

    /**
     * The constructor leaves indexId and imgLink unset, so they keep their null defaults.
     */
    public VideoCreateReq(String videoUrl, String thumbUrl, String option, float videoTime, int pro_num) {
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
        this.option = option;
        this.videoTime = videoTime;
        this.pro_num = pro_num;
    }
}
