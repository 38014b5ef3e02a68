/*
 * Request parameters holding the requested history page as a string, written by Gson under the
 * JSON key page.
 */
package com.melritec.nwdn.pages.home.history.net;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class HistoryParams extends BaseRequestParams {
    @SerializedName("page")
    private String mPage;

    public HistoryParams(String mPage) {
        this.mPage = mPage;
    }
}
