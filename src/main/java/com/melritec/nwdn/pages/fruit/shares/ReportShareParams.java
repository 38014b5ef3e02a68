package com.melritec.nwdn.pages.fruit.shares;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

/**
 * Reports a finished share so the server can grant its reward. The share page sends the chosen
 * item's share type, id and channel with source 0; the home share sends empty type and id, the
 * channel, and source 1 (tab) or 2 (me page).
 */
public class ReportShareParams extends BaseRequestParams {
    @SerializedName("share_type")
    private String shareType;

    @SerializedName("share_id")
    private String shareId;

    @SerializedName("channel_type")
    private int channelType;

    @SerializedName("source")
    private int source;

    public ReportShareParams(String shareType, String shareId, int channelType, int source) {
        this.shareType = shareType;
        this.shareId = shareId;
        this.channelType = channelType;
        this.source = source;
    }
}
