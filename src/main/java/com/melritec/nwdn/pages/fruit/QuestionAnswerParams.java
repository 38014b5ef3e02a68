package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the result questionnaire: the cid of the option the user picked.
 */
public class QuestionAnswerParams extends BaseRequestParams {
    @SerializedName("cid")
    private String cid;

    public QuestionAnswerParams(String cid) {
        this.cid = cid;
    }
}
