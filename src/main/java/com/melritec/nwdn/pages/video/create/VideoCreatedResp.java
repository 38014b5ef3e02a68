/*
 * Gson model of the task-creation response; the activity uses only tipTexts, which it rotates on
 * screen as status texts.
 */
package com.melritec.nwdn.pages.video.create;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoCreatedResp extends BaseRequestParams {
    public static class TipText {
        @SerializedName("title")
        public String title;
        /**
         * The JSON key "blod" is read into this field.
         */
        @SerializedName("blod")
        public String bold;
    }
    @SerializedName("taskid")
    public String taskId;
    @SerializedName("type")
    public String type;
    @SerializedName("queue_wait_num")
    public String queueWaitNum;
    /**
     * The activity shows each entry's title, rotating them when there are two or more.
     */
    @SerializedName("tip_text")
    public ArrayList<TipText> tipTexts;
    @SerializedName("balance")  //剩余视频额度
    public int balance;
    @SerializedName("videopre_quota")
    public int videoPreQuota;
}
