/*
 * Holds a single url value that Gson reads from the JSON key url.
 */
package com.melritec.nwdn.web.jsbean;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class SaveImageToPhotoAlbumParam extends CDataBean {

    @SerializedName("url")
    public String url;
}
