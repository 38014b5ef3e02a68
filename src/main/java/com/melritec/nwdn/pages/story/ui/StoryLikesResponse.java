/*
 * Wraps the list of likes the server returns, each parsed as StoryLikeMeData.
 */
package com.melritec.nwdn.pages.story.ui;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryLikesResponse extends CDataBean {
    @SerializedName("list")
    public List<StoryLikeMeData> list;
}
