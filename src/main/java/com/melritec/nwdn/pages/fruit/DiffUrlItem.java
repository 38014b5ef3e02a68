/*
 * Gson-mapped data bean that holds three strings read from the JSON keys "before", "after" and
 * "url".
 */
package com.melritec.nwdn.pages.fruit;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class DiffUrlItem extends CDataBean {

    @SerializedName("before")
    public String before;
    @SerializedName("after")
    public String after;
    @SerializedName("url")
    public String url;
}
