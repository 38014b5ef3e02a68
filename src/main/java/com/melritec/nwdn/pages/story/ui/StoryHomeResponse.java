/*
 * Parsed data for the story home. It holds the first tab's posts and paging token, which
 * StoryFragment shows and reuses directly, plus the tab list and the page number.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryHomeResponse extends CDataBean {
    @SerializedName("list")
    public List<StoryPostItem> storyTabFirstList;

    @SerializedName("token")
    public String token;

    @SerializedName("tag_list")
    public List<StoryTabItem> tabItems;

    @SerializedName("page")
    public int page;
}
