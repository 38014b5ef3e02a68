/*
 * Request parameters carrying only the id of a face template to delete, serialized under the key
 * "id".
 */
package com.melritec.nwdn.pages.ai.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class FaceTemplateDelRequestParams extends BaseRequestParams {
    @SerializedName(value = "id")
    private String id;
    public FaceTemplateDelRequestParams(String id){
        this.id=id;
    }
}
