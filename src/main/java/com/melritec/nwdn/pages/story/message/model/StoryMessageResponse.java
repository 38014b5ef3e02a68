/*
 * One page of story messages as Gson reads it: the page number, a total count, and the
 * StoryMessageItem entries for that page.
 */
package com.melritec.nwdn.pages.story.message.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryMessageResponse extends CDataBean {
    @SerializedName("page")
    public int page;

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<StoryMessageItem> list;
}
