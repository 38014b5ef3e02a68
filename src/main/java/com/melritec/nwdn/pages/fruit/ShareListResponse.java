/*
 * Gson-mapped share-list reply: the total reward count, the shared items, and story tip text with
 * its hot-word list.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class ShareListResponse extends CDataBean {
    @SerializedName("all_rewards")
    public int allRewards;
    @SerializedName("share_list")
    public List<ShareItem> shareItemList;
    @SerializedName("story_tips")
    public String storyTips;
    @SerializedName("story_hot_words")
    public List<String> storyHotWords;
}
