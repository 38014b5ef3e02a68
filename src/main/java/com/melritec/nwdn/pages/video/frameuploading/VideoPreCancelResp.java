/*
 * Gson model in which the balance and chance count are kept as strings and the video-pre quota as
 * an int, each mapped from its snake_case JSON key.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoPreCancelResp extends BaseRequestParams {

    @SerializedName("balance")
    public String balance;

    @SerializedName("chance_num")
    public String chanceNum;

    @SerializedName("videopre_quota")
    public int videoPreQuota;
}
