/*
 * Response holding a single url string, read from the JSON key url.
 */
package com.melritec.nwdn.pages.fruit.shares;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class ShareShortResponse extends CDataBean {
    @SerializedName("url")
    public String url;
}
