package com.melritec.nwdn.pages.home.me.usermanual;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

/**
 * One entry of the user manual: its title and the page it opens.
 */
public class UserManualItem extends CDataBean {
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
