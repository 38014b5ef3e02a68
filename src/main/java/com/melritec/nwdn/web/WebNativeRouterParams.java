/*
 * Redirect settings read from the "redirect_h5" extra: the redirect kind, its target, and the
 * floating button's title.
 */
package com.melritec.nwdn.web;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class WebNativeRouterParams extends CDataBean {
    @SerializedName("redirect")
    public String redirect;
    @SerializedName("redirect_url")
    public String redirectUrl;
    /*banner标题*/
    @SerializedName("title")
    public String title;
}
