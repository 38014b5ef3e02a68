/*
 * Gson body for one page of enhanced videos; the fragment caches page-1 responses per user.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class EnhancedVideoListResponse extends CDataBean {
    @SerializedName("list")
    public List<EnhancedVideoItem> list;
}
