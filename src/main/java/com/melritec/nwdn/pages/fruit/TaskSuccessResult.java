/*
 * Gson reads show_ad as a string; getShowAd converts it with JavaTypesUtils.toInt, passing 1 as
 * the second argument.
 */
package com.melritec.nwdn.pages.fruit;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.mvp.CDataBean;

public class TaskSuccessResult extends CDataBean {
    @SerializedName("show_ad")
    public String show_ad;

    public int getShowAd() {
        return JavaTypesUtils.toInt(show_ad, 1);
    }
}
