/*
 * Holds the like count the server returns after a like action.
 */
package com.melritec.nwdn.pages.story.ui;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class LikeActionResponse extends CDataBean {
    @SerializedName("like_num")
    public String likeNum;
}
