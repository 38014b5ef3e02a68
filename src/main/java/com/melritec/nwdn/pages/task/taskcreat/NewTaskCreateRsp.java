/*
 * Gson bean for a created task's record; fields without an annotation map to JSON keys of the same
 * name, and annotated fields map snake_case keys onto camelCase names.
 */
package com.melritec.nwdn.pages.task.taskcreat;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class NewTaskCreateRsp extends CDataBean {

    public String id;
    public long template_id;
    public String source;
    public String group;
    @SerializedName("input_url")
    public String inputUrl;
    @SerializedName("output_url")
    public String outputUrl;
    /**
     * phase, sequence and status are ints, so a missing key yields 0, which cannot be told apart
     * from an explicit 0.
     */
    public int phase;
    public String type;
    public String quality;
    public String payed;
    @SerializedName("template_url")
    public String templateUrl;
    /**
     * options is typed Object, so Gson fills it with a generic structure that matches the JSON,
     * such as maps, lists, numbers or strings, rather than a fixed class.
     */
    public Object options;
    public String sync;
    public String sync_num;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("author_id")
    public String authorId;
    public int sequence;
    @SerializedName("clone_from_task")
    public String cloneFromTask;
    public int status;
    @SerializedName("all_face_num")
    public String allFaceNum;
    @SerializedName("max_face_num")
    public String maxFaceNum;
    @SerializedName("input_info")
    public String inputInfo;
    @SerializedName("err_message")
    public String errMessage;
    @SerializedName("inference_start_time")
    public String inferenceStartTime;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("diff_table")
    public String diffTable;
    @SerializedName("source_channel")
    public String sourceChannel;

}
