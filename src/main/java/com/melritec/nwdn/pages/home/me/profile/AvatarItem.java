/*
 * Gson model for one avatar entry, which carries only its url.
 */
package com.melritec.nwdn.pages.home.me.profile;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class AvatarItem extends CDataBean {
    @SerializedName("url")
    public String url;

}
