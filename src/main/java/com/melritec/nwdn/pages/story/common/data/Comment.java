/*
 * One page of story comments as mapped by Gson from server JSON: a token, the page number and the
 * comment items.
 */
package com.melritec.nwdn.pages.story.common.data;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class Comment extends CDataBean {
    @SerializedName("token")
    public String token;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<StoryCommentItem> list;
}
