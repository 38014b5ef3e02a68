package com.jalritra.library.router;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

/**
 * Where an item leads: redirect is the kind (native, nativeparam, url, appstore) and redirectUrl
 * the path or address.
 */
public class BaseRouterBean extends CDataBean {
    @SerializedName("redirect")
    public String redirect;
    @SerializedName("redirect_url")
    public String redirectUrl;
}
