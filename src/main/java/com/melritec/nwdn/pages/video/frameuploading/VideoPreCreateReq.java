/*
 * Gson request body holding an input URL under the key "input_url" and a photo source; the no-arg
 * constructor leaves both fields null for callers to set.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoPreCreateReq extends BaseRequestParams {

    public VideoPreCreateReq() {
        super();
    }

    public VideoPreCreateReq(String inputUrl, String photoSource) {
        this.inputUrl = inputUrl;
        this.photoSource = photoSource;
    }
    @SerializedName("input_url")
    public String inputUrl;

    @SerializedName("photoSource")
    public String photoSource;
}
