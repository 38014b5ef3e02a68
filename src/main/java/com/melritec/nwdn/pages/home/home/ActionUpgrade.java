/*
 * Gson bean for an upgrade notice: a version string, a download URL and an info text, each read
 * from its matching JSON key.
 */
package com.melritec.nwdn.pages.home.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class ActionUpgrade extends CDataBean {
    @SerializedName("version")
    public String version;

    @SerializedName("download_url")
    public String download_url;

    @SerializedName("info")
    public String info;
}
