/*
 * Request body for creating a batch task, serialized with Gson. taskType, payed and payedNum go
 * out under their own keys, while imgList is sent under the key "inputs" as a list of UploadItem
 * entries.
 */
package com.melritec.nwdn.pages.batch.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchCreateReq extends BaseRequestParams {
    @SerializedName("taskType")
    public String taskType;

    @SerializedName("payed")
    public String payed;

    @SerializedName("payedNum")
    public int payedNum;

    @SerializedName("inputs")
    public List<UploadItem> imgList;


    public BatchCreateReq() {
    }

    /**
     * The argument order puts imgList before payedNum, which differs from the field order.
     */
    public BatchCreateReq(String taskType, String payed, List<UploadItem> imgList, int payedNum) {
        this.taskType = taskType;
        this.payed = payed;
        this.imgList = imgList;
        this.payedNum = payedNum;
    }

    public static String CHANCE = "chance";
    public static String PRO = "pro";

}
