/*
 * Gson target for a story detail reply, holding the story under info and a Comment under comment;
 * either field stays null when the reply lacks its key.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryDetailItem extends CDataBean {
    @SerializedName("info")
    public StoryPostItem info;
    @SerializedName("comment")
    public Comment comment;
}
