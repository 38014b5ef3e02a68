/*
 * Gson-mapped share channel entry whose public fields are filled from the JSON keys named in the
 * SerializedName annotations; isShareFile is its only logic.
 */
package com.melritec.nwdn.pages.fruit.model;

import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class ShareItem extends CDataBean {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("icon")
    public String icon;

    @SerializedName("share_type")
    public String shareType;

    @SerializedName("channel")
    public String channel;

    @SerializedName("channel_type")
    public int channelType;

    @SerializedName("rewards")
    public int rewards;

    @SerializedName("shareapp_url")
    public String shareAppUrl;

    @SerializedName("sort")
    public int sort;

    /**
     * True only when shareType is non-empty and exactly equals "file"; null, empty or any other
     * value, including one that differs only in letter case, gives false.
     */
    public boolean isShareFile() {
        return !StringUtils.isEmpty(shareType) && shareType.equals("file");
    }
}
