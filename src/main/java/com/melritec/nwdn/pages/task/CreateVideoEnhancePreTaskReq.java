/*
 * Builds the request body for a video enhance pre-task from a video link, an integer quality and a
 * photo source.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class CreateVideoEnhancePreTaskReq extends BaseRequestParams {

    @SerializedName("videoLink")
    private String videoLink;

    @SerializedName("quality")
    private int quality;

    @SerializedName("imgLink")
    private String imgLink;

    @SerializedName("photoSource")
    private String photoSource;

    public CreateVideoEnhancePreTaskReq(String videoLink,int quality, String photoSource) {
        this.videoLink = videoLink;
        this.quality = quality;
        // imgLink is not a constructor parameter, so every instance sends the fixed string "any".
        this.imgLink = "any";
        this.photoSource = photoSource;
    }
}
