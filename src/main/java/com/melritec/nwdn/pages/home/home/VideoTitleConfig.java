/*
 * Gson bean pairing a content string with the list of styled text runs found under the JSON key
 * replace.
 */
package com.melritec.nwdn.pages.home.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class VideoTitleConfig extends CDataBean {
    @SerializedName("content")
    public String content;
    @SerializedName("replace")
    public List<HighLightText> highLightList;

}
