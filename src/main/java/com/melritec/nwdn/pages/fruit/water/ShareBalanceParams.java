package com.melritec.nwdn.pages.fruit.water;

import com.google.gson.annotations.SerializedName;
import com.melritec.nwdn.network.BaseRequestParams;

/**
 * Reports a share, so the server can add its reward to the balance.
 */
public class ShareBalanceParams extends BaseRequestParams {
    @SerializedName("share_app_id")
    private String shareAppId;
    @SerializedName("share_code")
    private String shareCode;
    @SerializedName("share_balance")
    private int shareBalance;

    public ShareBalanceParams(String shareAppId, String shareCode, int shareBalance) {
        this.shareAppId = shareAppId;
        this.shareCode = shareCode;
        this.shareBalance = shareBalance;
    }
}
