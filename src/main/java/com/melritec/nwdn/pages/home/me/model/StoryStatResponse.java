/*
 * Gson model holding three story counters, read from the capitalised keys StoryNum, LikeNum and
 * CommentNum.
 */
package com.melritec.nwdn.pages.home.me.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryStatResponse extends CDataBean {
    @SerializedName("StoryNum")
    public int storyNum;
    @SerializedName("LikeNum")
    public int likeNum;
    @SerializedName("CommentNum")
    public int commentNum;






}
