/*
 * Holds the details of one task as returned by the server, and Gson fills each field from its JSON
 * key. Fields without an annotation use their own Java names as keys, for example allRewards,
 * sequence and saveBubble. Nested beans describe template groups, a save bubble, a not-save alert
 * built from a list of items, id-photo sizes and save info.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class TaskInfoResp extends CDataBean {

    public String id;

    public String type;

    @SerializedName("source_channel")
    public String sourceChannel;

    public int status;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("input_url")
    public String inputUrl;

    public String quality;

    @SerializedName("output_url")
    public String outputUrl;

    @SerializedName("template_url")
    public String templateUrl;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("update_time")
    public String updateTime;

    public String source;

    @SerializedName("err_message")
    public String errMessage;

    public int allRewards;

    @SerializedName("diff_table")
    public String diffTable;

    /**
     * options is typed Object, so Gson yields whatever JSON shape arrives, such as a map, a list,
     * a string or a number.
     */
    public Object options;

    @SerializedName("clone_from_task")
    public String cloneFromTask;


    public String sync;

    public String sync_num;

    public long template_id;

    public String payed;

    public int sequence;

    /**
     * Each entry is a named group that carries its own list of AI photo templates.
     */
    public List<AiTemplateGroup> templates;

    public int phase;

    public SaveBubble saveBubble;

    public String expiresToastContent;

    public String group;

    /**
     * 人数
     */
    @SerializedName("all_face_num")
    public String allFaceNum;


    @SerializedName("inference_start_time")
    public String inferenceStartTime;

    /**
     * 作者id
     */
    @SerializedName("author_id")
    public String authorId;

    public NotSaveAlert notSaveAlert;



    @SerializedName("max_face_num")
    public String maxFaceNum;

    @SerializedName("input_info")
    public String inputInfo;

    public PhotoHomeResponse.IndexItem indexItem;

    public PhotoHomeResponse.PhotoHomeInfo idPhotoConfig;

    public List<String> storyHotWords;

    public SaveInfo saveInfo;

    public List<String> outputs;

    /**
     * isSelected has no annotation, so it is read from a JSON key of the same name when present
     * and otherwise stays false.
     */
    public static class AiTemplateGroup extends CDataBean{
    public String group;
    public String name;
    public List<AiPhotoTemplate> list;
    public boolean isSelected;

}

    public static class SaveBubble extends CDataBean{

        public String icon;

        public String content;

        public String color;

    }

    public static class NotSaveAlertItem extends CDataBean{
        public String content;
    }

    /**
     * A title paired with a list of items, each item holding one content string.
     */
    public static class NotSaveAlert extends CDataBean{
        public String title;

        public List<NotSaveAlertItem> list;
    }


    /**
     * Gives an id photo's size both in pixels and in millimetres for width and height, and
     * photoType and recent are plain ints.
     */
    public static class IdPhotoConfig extends CDataBean{

        public long id;

        public String name;

        public String desc;

        public String imgUrl;

        public int photoType;

        public int widthPx;

        public int heightMm;

        public int heightPx;

        public int recent;

        public int widthMm;

    }

    public static class SaveInfo extends CDataBean{

        /**
         * The server's pro_num key maps to proNum, and it stays 0 when the key is absent.
         */
        @SerializedName("pro_num")
        public int proNum;

    }

}
