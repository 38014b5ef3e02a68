/*
 * Request parameters that pair a user's input image URL with a template image URL; Gson serializes
 * them under the keys input_url and template_url.
 */
package com.melritec.nwdn.pages.ai.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class FaceTaskReqParam extends BaseRequestParams {

    @SerializedName(value = "input_url")
    public String input_url;

    @SerializedName(value = "template_url")
    public String template_url;

    public FaceTaskReqParam(String inputUrl, String templateUrl) {
        this.input_url = inputUrl;
        this.template_url = templateUrl;
    }
}
