/*
 * One page of story posts, with the token for the next request, an optional new like and an
 * end-of-list flag.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryListResponse extends CDataBean {

    @SerializedName("list")
    public List<StoryPostItem> list;

    @SerializedName("token")
    public String token;

    @SerializedName("story_new_like")
    public StoryLikeMeData new_like;

    @SerializedName("has_no_more")
    public int hasNoMore;

    @SerializedName("page")
    public int page;

    /**
     * True unless has_no_more is exactly 1. A value of 0, or an absent field that Gson leaves at
     * 0, means more pages follow.
     */
    public boolean hasMore() {
        return hasNoMore != 1;
    }
}
