/*
 * Gson shape of the tagOnline response: a list of tag entries.
 */
package com.melritec.nwdn.pages.story.tags;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryTagAndHotRespose extends CDataBean {
    @SerializedName("list")
    public List<StoryTagAndHotItem> list;
}
