/*
 * Gson model of one story entry, with task, media, like and author fields, plus helpers that pick
 * an avatar and read the like flag.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryItem extends CDataBean {

    @SerializedName("title")
    String title;

    @SerializedName("task_type")
    String task_type;

    @SerializedName("task_type_status")
    int task_type_status;

    @SerializedName("task_type_title")
    String task_type_title;

    @SerializedName("task_type_iconA")
    String task_type_iconA;

    @SerializedName("task_type_iconB")
    String task_type_iconB;

    @SerializedName("input_url")
    public String input_url;

    @SerializedName("task_id")
    String task_id;

    @SerializedName("id")
    public String id;

    @SerializedName("discuss_num")
    int discuss_num;

    @SerializedName("like_num")
    public String like_num;

    @SerializedName("content")
    public String content;

    @SerializedName("islike")
    public int islike;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("user_head")
    public String user_head;

    @SerializedName("status")
    int status;

    @SerializedName("create_time")
    String create_time;

    @SerializedName("view_num")
    public int view_num;

    @SerializedName("output_url")
    public String output_url;

    @SerializedName("tag")
    public String tag;

    @SerializedName("thumb")
    String thumb;

    @SerializedName("thumb2")
    String thumb2;

    /**
     * islike holds this value when the current user liked the entry.
     */
    public static final int IS_LIKE = 1;

    public static final int IS_DISLIKE = 0;

    /**
     * Returns user_head when it is non-empty. Otherwise it returns the signed-in account's avatar
     * when user_id belongs to that account, and an empty string in all other cases, never null.
     */
    public String getHead() {
        if (StringUtils.notEmpty(user_head)) {
            return user_head;
        }
        if (AccountManager.getInstance().isMineID(user_id)) {
            return AccountManager.getInstance().getUserAvatar();
        }
        return "";
    }

    public StoryItem() {
    }

    /**
     * Builds an entry that carries only author data; every other field keeps its Java default.
     */
    public StoryItem(String user_id, String user_name, String user_head) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_head = user_head;
    }

    /**
     * True only when islike is exactly 1; 0 or any other value counts as not liked.
     */
    public boolean isLike() {
        return islike == IS_LIKE;
    }

    /**
     * like_num is held as a String, matching the parsed field's type.
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
