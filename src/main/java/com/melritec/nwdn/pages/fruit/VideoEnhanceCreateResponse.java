/*
 * Gson-mapped reply from creating a video enhancement task: ids, input URL and output key, payment
 * type, queue data, and the start and end values.
 */
package com.melritec.nwdn.pages.fruit;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class VideoEnhanceCreateResponse extends CDataBean {

    @SerializedName("call_back")
    public String call_back;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("end")
    public int end;

    @SerializedName("id")
    public String id;

    @SerializedName("input_url")
    public String input_url;

    @SerializedName("output_key")
    public String output_key;

    @SerializedName("pay_type")
    public String pay_type;

    /**
     * phase arrives here as a string, while the fragments compare FruitTaskItem.phase with the int
     * 7.
     */
    @SerializedName("phase")
    public String phase;

    @SerializedName("queue")
    public String queue;

    /**
     * An int field, so a value missing from the JSON reads as 0.
     */
    @SerializedName("queue_wait_num")
    public int queue_wait_num;

    @SerializedName("sequence")
    public String sequence;

    @SerializedName("source")
    public String source;

    @SerializedName("start")
    public int start;

    @SerializedName("taskid")
    public String taskid;

    @SerializedName("type")
    public String type;

    @SerializedName("user_id")
    public String user_id;
}
