/*
 * Top-level Gson bean for a task guide reply: the index key parses into a MainActionItem, and the
 * JSON key list fills images with TaskGuideImages entries.
 */
package com.melritec.nwdn.pages.task.guide.model;

import androidx.annotation.Keep;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

@Keep
public class TaskGuideResponse extends CDataBean {

    @SerializedName(value = "index")
    public MainActionItem index;

    @SerializedName("list")
    public List<TaskGuideImages> images;
}
