package com.melritec.nwdn.pages.batch.task;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class BatchCreatedRsp extends CDataBean {
    @SerializedName("type")
    public String type;

    /**
     * chanceNum and balance are copied into AccountManager once the batch task is created.
     */
    @SerializedName("chance_num")
    public int chanceNum;

    //剩余次数
    @SerializedName("balance")
    public int balance;

    @SerializedName("tip_text")
    public String tipText;

}
