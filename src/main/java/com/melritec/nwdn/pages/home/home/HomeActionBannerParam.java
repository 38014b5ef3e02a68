/*
 * Request parameters holding a type and an image height, both strings, which Gson writes under the
 * keys type and img_heigh.
 */
package com.melritec.nwdn.pages.home.home;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class HomeActionBannerParam extends BaseRequestParams {
    @SerializedName("type")
    private String type;
    @SerializedName("img_heigh")
    private String img_heigh;

    public HomeActionBannerParam(String type, String img_heigh) {
        this.type = type;
        this.img_heigh = img_heigh;
    }
}
