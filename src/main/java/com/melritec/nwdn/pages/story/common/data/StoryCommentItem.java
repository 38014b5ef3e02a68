/*
 * One story comment as mapped by Gson from server JSON: the author's id, nickname and avatar, the
 * story it belongs to and that story's owner, text, tags, attached media links, status and
 * creation time. The for_user_id and reply_* keys hold the id, nickname and avatar of another user
 * the comment points at.
 */
package com.melritec.nwdn.pages.story.common.data;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryCommentItem extends CDataBean {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("chathead")
    public String chatHead;
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("story_user_id")
    public String storyUserId;
    @SerializedName("tag")
    public String tag;
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("content")
    public String content;
    @SerializedName("content_urls")
    public List<StoryPostUrlItem> contentUrls;
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("create_time")
    public String createTime;

    @SerializedName("for_user_id")
    public String forUserId;
    @SerializedName("reply_nickname")
    public String replyNickname;
    @SerializedName("reply_chathead")
    public String replyChatHead;

    /**
     * Not tied to a server key; starts false on every item and is a client-side display flag.
     */
    public boolean isHighLight = false;
}
