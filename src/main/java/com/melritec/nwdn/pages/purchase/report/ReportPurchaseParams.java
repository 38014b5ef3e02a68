/*
 * Request parameters holding four strings fixed in the constructor, with no setters. Gson writes
 * them under the keys cid, type, content and event, next to any fields BaseRequestParams
 * contributes. Null arguments are stored as given.
 */
package com.melritec.nwdn.pages.purchase.report;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class ReportPurchaseParams extends BaseRequestParams {

    @SerializedName("cid")
    private String cid;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("event")
    private String event;

    public ReportPurchaseParams(String cid, String type, String content, String event) {
        this.cid = cid;
        this.type = type;
        this.content = content;
        this.event = event;
    }
}
