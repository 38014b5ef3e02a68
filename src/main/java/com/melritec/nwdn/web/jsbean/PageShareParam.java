/*
 * Gson fills channels, the dialog title and the share fields from JSON. share_url is private and
 * is read through getShareUrl, which checks share_type to decide whether to add the user ID.
 */
package com.melritec.nwdn.web.jsbean;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.UrlUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.Collections;

public class PageShareParam extends CDataBean {
    @SerializedName("channels")
    public String channels;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_cover")
    public String shareCover;
    @SerializedName("share_desc")
    public String shareDesc;
    @SerializedName("share_url")
    private String shareUrl;

    /**
     * For share_type 2 the user's ID is appended as the code parameter. Otherwise share_url is
     * returned unchanged.
     */
    public String getShareUrl() {
        if (shareType == 2) {
            return UrlUtils.getUrl(shareUrl, Collections.singletonMap("code", AccountManager.getInstance().getUserID()));
        }
        return shareUrl;
    }

    /**
     * Declared below getShareUrl but still read by it; field order does not matter to Java, and
     * Gson matches fields by key.
     */
    @SerializedName("share_type")
    public int shareType;
    @SerializedName("dialog_title")
    public String dialogTitle;
}
