/*
 * Gson model of one like on a story, with the liker, the story, an unread count and an avatar
 * helper.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryLikeMeData extends CDataBean {
    @SerializedName("user_id")
    public String user_id;

    @SerializedName("story_id")
    public String story_id;

    @SerializedName("input_url")
    public String input_url;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("chathead")
    public String head;

    @SerializedName("user_head")
    public String user_head;

    @SerializedName("not_read_num")
    public int num;

    /**
     * Prefers the chathead value rather than user_head. It falls back to the signed-in account's
     * avatar when user_id is that account, and otherwise returns an empty string.
     */
    public String getHead() {
        if (StringUtils.notEmpty(head)) {
            return head;
        }
        if (AccountManager.getInstance().isMineID(user_id)) {
            return AccountManager.getInstance().getUserAvatar();
        }
        return "";
    }
}
