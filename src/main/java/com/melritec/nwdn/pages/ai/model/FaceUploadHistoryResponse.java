/*
 * Response model for upload history, a flat list of faces read from the "list" key, using the same
 * FaceItem shape as templates.
 */
package com.melritec.nwdn.pages.ai.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class FaceUploadHistoryResponse extends CDataBean{
    @SerializedName(value = "list")
    public List<FaceTemplateResponse.FaceItem> faceItemList;
}
