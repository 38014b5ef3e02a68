/*
 * A tag record mapped by Gson, where tagStr comes from the JSON "tag" field and is what gets shown
 * and inserted as a topic.
 */
package com.melritec.nwdn.pages.story;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryTagItem extends CDataBean {
    @SerializedName("id")
    public String id;

    @SerializedName("tag")
    public String tagStr;

    @SerializedName("num")
    public int num;

    @SerializedName("create_time")
    public String create_time;
}
