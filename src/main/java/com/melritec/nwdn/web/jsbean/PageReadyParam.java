/*
 * Gson fills the share fields from JSON keys. share_url stays private, so callers read it through
 * getShareUrl, which may add the user ID.
 */
package com.melritec.nwdn.web.jsbean;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.UrlUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.Collections;

public class PageReadyParam extends CDataBean {
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_cover")
    public String shareCover;
    @SerializedName("share_desc")
    public String shareDesc;
    @SerializedName("is_share")
    public int isShare;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("share_type")
    public int shareType;

    /**
     * For share_type 2 the user's ID is appended as the code parameter. Any other type returns
     * share_url as received.
     */
    public String getShareUrl() {
        if (shareType == 2) {
            // The user ID is read from the AccountManager singleton at each call, so a change of
            // account shows up without parsing again.
            return UrlUtils.getUrl(shareUrl, Collections.singletonMap("code", AccountManager.getInstance().getUserID()));
        }
        return shareUrl;
    }

}
