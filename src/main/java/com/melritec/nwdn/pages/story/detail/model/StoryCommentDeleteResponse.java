/*
 * Server reply to a comment deletion, filled by Gson from the keys in each SerializedName
 * annotation, carrying the same five ids as the delete request plus an is_comment integer.
 */
package com.melritec.nwdn.pages.story.detail.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryCommentDeleteResponse extends CDataBean {
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("story_user_id")
    public String storyUserId;
    @SerializedName("for_user_id")
    public String forUserId;
    /**
     * Stays 0 when the reply omits is_comment, since Gson leaves unmatched primitives at their
     * defaults.
     */
    @SerializedName("is_comment")
    public int iComment;


}
