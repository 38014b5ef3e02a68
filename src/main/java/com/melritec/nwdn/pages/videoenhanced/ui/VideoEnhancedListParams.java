/*
 * Request body for one page of a video list; the page number is kept as a string, so Gson writes
 * it as a JSON string.
 */
package com.melritec.nwdn.pages.videoenhanced.ui;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoEnhancedListParams extends BaseRequestParams {
    @SerializedName("page")
    private String page;

    public VideoEnhancedListParams(int page) {
        this.page = "" + page;
    }
}
