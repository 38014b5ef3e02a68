/*
 * Gson model of the Me page response: profile fields, vip and member values, counters, history
 * items typed as HistoryDataResult.ItemData, and a titled menu. SerializedName maps each field to
 * its JSON key, so renaming a Java field does not change the wire format.
 */
package com.melritec.nwdn.pages.home.me.model;

import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class MeResponse extends CDataBean {

    @SerializedName("chathead")
    public String chathead;

    @SerializedName("vip")
    public int vip;
    @SerializedName("member")
    public String member;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("source")
    public String source;
    @SerializedName("balance")
    public int balance;
    @SerializedName("story_like_num")
    public int storyLikeNum;
    @SerializedName("chance_num")
    public int chance_num;
    @SerializedName("task_list")
    public List<HistoryDataResult.ItemData> taskList;
    @SerializedName("menu")
    public ApiMenu menu;

    /**
     * Nested menu block with a title and entries typed as UserDetail.MeMenu.
     */
    public static class ApiMenu extends CDataBean {
        @SerializedName("menu_title")
        public String menuTitle;

        @SerializedName("list")
        public List<UserDetail.MeMenu> menuList;

    }


}
