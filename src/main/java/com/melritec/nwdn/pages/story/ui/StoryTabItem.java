/*
 * Gson model of one story home tab, with its type, id, title, tag and status.
 */
package com.melritec.nwdn.pages.story.ui;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryTabItem extends CDataBean {

    @SerializedName("type")
    public int type;

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("tag")
    public String tag;

    @SerializedName("status")
    public int status;

}
