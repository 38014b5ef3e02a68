/*
 * Holds a single app value that Gson reads from the JSON key app.
 */
package com.melritec.nwdn.web.jsbean;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class PackageParam extends CDataBean {

    @SerializedName("app")
    public String app;
}
