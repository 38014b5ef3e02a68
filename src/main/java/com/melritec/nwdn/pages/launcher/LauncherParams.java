/*
 * Request parameters for launcher data: the caller's type, plus an image height value that
 * BannerConfig chooses between "20" and "30".
 */
package com.melritec.nwdn.pages.launcher;

import com.melritec.nwdn.network.BaseRequestParams;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.google.gson.annotations.SerializedName;

public class LauncherParams extends BaseRequestParams {
    @SerializedName("type")
    private String type;
    @SerializedName("img_heigh")
    private String imgHeight;

    public LauncherParams(String type) {
        this.type = type;
        imgHeight = BannerConfig.getShortOrLongValue("20", "30");
    }
}
