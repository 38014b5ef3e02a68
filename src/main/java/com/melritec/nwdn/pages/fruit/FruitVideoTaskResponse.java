/*
 * Gson-mapped video task response whose getTabList turns one source url set and a list of diff url
 * sets into FruitTaskItem tabs. Each tab holds four before and after pairs, so the screen can
 * compare the source with each variant slot by slot. The built tabs go into the same list that
 * Gson fills from sub_list, and that list is what the getter returns.
 */
package com.melritec.nwdn.pages.fruit;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;
import java.util.List;

public class FruitVideoTaskResponse extends CDataBean {

    @SerializedName("id")
    public String id;

    @SerializedName("input_url")
    public String input_url;

    @SerializedName("output_url")
    public String output_url;

    @SerializedName("quality")
    public int quality;

    @SerializedName("show_score")
    public int show_score;

    @SerializedName("type")
    public String type;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("taskid")
    public String taskid;

    @SerializedName("template_url")
    public String template_url;

    @SerializedName("phase")
    public int phase;

    @SerializedName("sync_num")
    public int sync_num;

    @SerializedName("wait_ad")
    public String wait_ad;

    @SerializedName("wait_time")
    public String wait_time;

    @SerializedName("payed")
    public String payed;

    @SerializedName("queue_wait_num")
    public int queue_wait_num;

    @SerializedName("status")
    public String status;

    @SerializedName("input_info")
    public String input_info;

    @SerializedName("source")
    public String source;

    @SerializedName("task_type")
    public String task_type;

    @SerializedName("img_param")
    public String img_param;

    @SerializedName("err_message")
    public String err_message;

    @SerializedName("update_time")
    public String update_time;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("inference_start_time")
    public String inference_start_time;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("sequence")
    public String sequence;

    @SerializedName("source_url")
    public UrlItem source_url;

    @SerializedName("diff_url")
    public List<UrlItem> diff_url;

    @SerializedName("options")
    public String options;

    @SerializedName("repeat")
    public String repeat;

    @SerializedName("clone_from_task")
    public String clone_from_task;

    @SerializedName("diff_table")
    public int diff_table;

    @SerializedName("good")
    public String good;

    @SerializedName("sync")
    public String sync;

    @SerializedName("all_face_num")
    public int all_face_num;

    @SerializedName("max_face_num")
    public int max_face_num;

    @SerializedName("one_balance_second")
    public int one_balance_second;

    @SerializedName("author_id")
    public String author_id;

    @SerializedName("pay_type")
    public String pay_type;

    @SerializedName("index_title")
    public String index_title;

    @SerializedName("today")
    public String today;

    @SerializedName("alert_txt")
    public String alert_txt;

    /**
     * Private and reached only through getTabList, which creates it when Gson left it null.
     */
    @SerializedName("sub_list")
    private List<FruitTaskItem> tabList;

    // Adds one tab per diff entry, pairing the four source urls with that entry's four urls.
    public List<FruitTaskItem> getTabList() {
        if (tabList == null)
            tabList = new ArrayList<>();

        // No source set, no diff list or an empty one means nothing is added; the list is returned
        // as it stands, possibly empty.
        if (source_url == null || diff_url == null || diff_url.size() <= 0) {
            return tabList;
        }
        // Each run appends to tabList, after any tabs read from sub_list, so a second call adds
        // the same tabs again.
        for (int i = 0; i < diff_url.size(); i++) {
            UrlItem sourceUrl = source_url;
            UrlItem itemUrl = diff_url.get(i);
            // A null diff entry is skipped, so the tab count can be smaller than diff_url's size.
            if (sourceUrl == null || itemUrl == null)
                continue;
            FruitTaskItem tabItem = new FruitTaskItem();
            tabItem.title = itemUrl.type;
            tabItem.id = itemUrl.id;
            tabItem.diffUrls = new ArrayList<>();

            // Slot j of the three arrays lines up: for j 0 the pair is source url1 before and diff
            // url1 after, with source url1_thumb as its url; a null url in either set is copied as
            // null.
            String urls[] = new String[]{sourceUrl.url1, sourceUrl.url2, sourceUrl.url3, sourceUrl.url4};
            String urls2[] = new String[]{itemUrl.url1, itemUrl.url2, itemUrl.url3, itemUrl.url4};
            String thumb[] = new String[]{sourceUrl.url1_thumb, sourceUrl.url2_thumb, sourceUrl.url3_thumb, sourceUrl.url4_thumb};

            // Exactly four pairs per tab, one per url slot, whatever values the sets hold.
            for (int j = 0; j < 4; j++) {
                DiffUrlItem diffUrl = new DiffUrlItem();
                diffUrl.before = urls[j];
                diffUrl.after = urls2[j];
                diffUrl.url = thumb[j];
                tabItem.diffUrls.add(diffUrl);
            }
            tabList.add(tabItem);
        }
        return tabList;
    }
}
