/*
 * Request parameters for the user search, which Gson serializes as nickname and page. The fragment
 * changes page in place as it pages, starting from 1.
 */
package com.melritec.nwdn.pages.story.search.result.user;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryUserListParam extends BaseRequestParams {


    @SerializedName("nickname")
    public String nickName;

    @SerializedName("page")
    public int page;

    public StoryUserListParam(String nickName, int pages) {
        this.nickName = nickName;
        this.page = pages;
    }
}
