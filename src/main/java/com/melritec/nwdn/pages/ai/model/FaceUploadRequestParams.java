/*
 * Request parameters carrying a single image URL to register as an uploaded face, serialized under
 * the key "url".
 */
package com.melritec.nwdn.pages.ai.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class FaceUploadRequestParams extends BaseRequestParams {
    @SerializedName(value = "url")
    private String url;

    public FaceUploadRequestParams(String url){
        this.url=url;
    }
}
