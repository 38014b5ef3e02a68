/*
 * Request parameters for creating a video enhancement; every value is a string, start and end
 * included, serialized under its annotated key.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class VideoEnhanceReqParam extends BaseRequestParams {
    @SerializedName("pay_type")
    public String pay_type;
    @SerializedName("balance_count")
    public String balance_count;
    @SerializedName("start")
    public String  start;
    @SerializedName("end")
    public String end;
    @SerializedName("option_id")
    public String option_id;

    /**
     * Assigns the five arguments in declaration order. All of them are Strings, so a swapped pair
     * of arguments still compiles.
     */
    public VideoEnhanceReqParam(String pay_type, String balance_count, String start, String end, String option_id) {
        this.pay_type = pay_type;
        this.balance_count = balance_count;
        this.start = start;
        this.end = end;
        this.option_id = option_id;
    }
}
