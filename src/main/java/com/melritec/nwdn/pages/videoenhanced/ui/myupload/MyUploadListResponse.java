/*
 * Gson model for the upload-list reply: the "list" array becomes MyUploadItem objects.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class MyUploadListResponse extends CDataBean {
    @SerializedName("list")
    public List<MyUploadItem> list;
}
