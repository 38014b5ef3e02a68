/*
 * One story message as Gson reads it from the server's JSON. It names the sender, the story and
 * comment it concerns, the replying and original users' nicknames and avatars, and the content
 * with its images, tags and creation time. Every mapped field is public and filled by its key.
 */
package com.melritec.nwdn.pages.story.message.model;

import com.melritec.nwdn.pages.story.common.data.StoryPostUrlItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryMessageItem extends CDataBean {
    @SerializedName("id")
    public String id;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("type")
    public int type;

    @SerializedName("status")
    public int status;

    @SerializedName("chathead")
    public String chatHead;

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("for_user_id")
    public String forUserId;

    /**
     * Image entries attached to the message, each a StoryPostUrlItem.
     */
    @SerializedName("content_urls")
    public List<StoryPostUrlItem> contentUrls;

    /**
     * Tags can arrive as a list under tags and as a single value under tag; both are kept side by
     * side and this class does not merge them.
     */
    @SerializedName("tags")
    public List<String> tags;

    @SerializedName("tag")
    public String tag;

    @SerializedName("content")
    public String content;

    @SerializedName("story_img_thumb")
    public String storyImgThumb;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("story_id")
    public String storyId;

    @SerializedName("reply_nickname")
    public String replyNickName;

    @SerializedName("reply_chathead")
    public String replyChatHead;

    @SerializedName("original_user_nickname")
    public String originalUserNickname;

    @SerializedName("original_user_chathead")
    public String originalUserChatHead;

    //是否已读
    public boolean isRead = false;
}
