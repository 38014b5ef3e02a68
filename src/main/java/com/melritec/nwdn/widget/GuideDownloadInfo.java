/*
 * Gson fills this from JSON with icons, colours, content text, button text and subtitle, the
 * Android redirect URL under android_button_redirect_url, and a list of TaskGuideImages under the
 * key list. Colours are kept as strings here.
 */
package com.melritec.nwdn.widget;

import com.melritec.nwdn.pages.task.guide.model.TaskGuideImages;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class GuideDownloadInfo extends CDataBean {

    @SerializedName("icon")
    public String icon;
    @SerializedName("little_icon")
    public String littleIcon;
    @SerializedName("bg_color")
    public String bgColor;
    @SerializedName("content")
    public String content;
    @SerializedName("button_bgcolor")
    public String buttonBgColor;
    @SerializedName("button_text")
    public String buttonText;
    @SerializedName("button_subtitle")
    public String buttonSubTitle;
    @SerializedName("android_button_redirect_url")
    public String redirectUrl;
    @SerializedName("list")
    public List<TaskGuideImages> images;
}
