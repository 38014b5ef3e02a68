/*
 * Gson-mapped response describing one task and its surrounding screen data: result urls, phase and
 * events, sub-task lists, ad settings, sharing entries and nested question and card data. Numeric
 * and string codes from the server are turned into flags by small helpers that compare against
 * fixed values, and the nested classes model the choose and wuhu_card payloads.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;
import java.util.List;

public class FruitTaskResponse extends CDataBean {
    @SerializedName("events")
    public List<FruitTaskEvent> events;

    @SerializedName("show_score")
    public int showScore;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("phase")
    public int phase;

    @SerializedName("taskid")
    public String taskid;

    @SerializedName("id")
    public String id;

    @SerializedName("template_url")
    public String template_url;

    @SerializedName("type")
    public String type;

    @SerializedName("wait_ad")
    public String wait_ad;

    @SerializedName("wait_time")
    public String wait_time;

    @SerializedName("payed")
    public String payed;

    @SerializedName("sync_num")
    public int syncNum;

    @SerializedName("queue_wait_num")
    public int queue_wait_num;

    @SerializedName("watermark")
    public WaterMark waterMark;

    @SerializedName("input_url")
    public String input_url;

    @SerializedName("output_url")
    public String output_url;

    @SerializedName("all_rewards")
    public int allRewards;

    @SerializedName("today")
    public String today;

    @SerializedName("quality")
    public String quality;

    @SerializedName("img_param")
    public String img_param;

    @SerializedName("filesize")
    public String filesize;

    @SerializedName("file_width_height")
    public String fileWidthHeight;

    @SerializedName("author_id")
    public String author_id;

    @SerializedName("last_frame_url")
    public String last_frame_url;

    /**
     * These lists start empty, so a response whose JSON lacks the key still has a list to iterate;
     * getTabList hands out this same list, not a copy.
     */
    @SerializedName("sub_list")
    public ArrayList<FruitTaskItem> tabList = new ArrayList<>();

    @SerializedName("again_list")
    public ArrayList<FruitTaskItem> againList = new ArrayList<>();

    /**
     * Defaults to 1, so isShowDownloadAd is true unless the server sends another value.
     */
    @SerializedName("show_ad")
    public int show_ad = 1;

    @SerializedName("fa_list")
    public ArrayList<FruitTaskItem> faceAnimatorList = new ArrayList<>();

    @SerializedName("wuhu_card")
    public FestivalItem wuhuCard;

    @SerializedName("index_item")
    public MainActionItem indexItem;

    @SerializedName("index_title")
    public String index_title;

    @SerializedName("choose")
    public QuestionFrom questionFrom;

    @SerializedName("story_hot_words")
    public List<String> storyHotWords;

    @SerializedName("story_tips")
    public String storyTips;

    @SerializedName("show_ad_config")
    public VideoPreTaskShowAdResp showAdConfig;

    @SerializedName("expires_toast_content")
    public String expires_toast_content;

    @SerializedName("share_list")
    public List<ShareItem> shareItemList;


    public ArrayList<FruitTaskItem> getTabList() {
        return tabList;
    }

    public boolean isAidraw() {
        // Prefix match, so aidraw and any type starting with it count, while the paste-img2,
        // oil-paint and blink checks below need an exact match.
        return type != null && type.startsWith("aidraw");
    }

    public boolean isVideoNormalType() {
        return type != null && type.startsWith("videonormal");
    }

    public boolean isNewYearTaskType() {
        return "paste-img2".equals(type);
    }

    public boolean isOilPaintResult() {
        return "oil-paint".equals(type);
    }

    public boolean isBlinkResult() {
        return "blink".equals(type);
    }

    public boolean isShowDownloadAd() {
        return show_ad == 1;
    }

    public boolean isPro() {
        // True when type contains pro anywhere or payed is pro or yes. Example: type aidraw with
        // payed yes gives true; type aidraw with payed no gives false.
        return (!StringUtils.isEmpty(type) && type.contains("pro")) || "pro".equals(payed) || "yes".equals(payed);
    }

    /**
     * show_score 1 means show; FruitTaskItem's constructor copies this result into its boolean.
     */
    public boolean isNeedShowScore() {
        return showScore == 1;
    }

    public boolean isNeedShowBottomAd() {
        // Same rule as FruitTaskItem.isNeedShowAd: phase 7 and at least one event.
        return phase == 7 && events != null && events.size() > 0;
    }

    /**
     * Question payload from the choose key: a title and its answer options.
     */
    public static class QuestionFrom extends CDataBean {
        @SerializedName("title")
        public String title;
        @SerializedName("choose")
        public ArrayList<QuestionItem> choose;
    }

    public static class QuestionItem extends CDataBean {
        @SerializedName("cid")
        public String cid;
        @SerializedName("content")
        public String content;
    }

    /**
     * Card data from the wuhu_card key; can_lottery 1 makes isCardCollectAll true, any other value
     * false.
     */
    public static class FestivalItem extends CDataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("subtitle")
        public String subTitle;
        @SerializedName("can_lottery")
        public int canLottery;
        @SerializedName("main_url")
        public String mainUrl;
        @SerializedName("cover_url")
        public String coverUrl;
        @SerializedName("h5_url")
        public String h5Url;

        public boolean isCardCollectAll() {
            return canLottery == 1;
        }
    }
}
