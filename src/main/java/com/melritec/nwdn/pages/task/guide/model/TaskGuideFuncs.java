/*
 * Gson-mapped bean for one function entry in a task guide, filled from the funcs list of
 * TaskGuideIndex.
 */
package com.melritec.nwdn.pages.task.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

@Keep
public class TaskGuideFuncs extends CDataBean {

    @SerializedName("index_id")
    public String index_id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("content")
    public String content;
}
