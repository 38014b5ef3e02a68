/*
 * Request parameters that add a single source value to the base request fields.
 */
package com.melritec.nwdn.pages.fruit.shares;

import com.melritec.nwdn.network.BaseRequestParams;

public class ShareChannelReq extends BaseRequestParams {
    public ShareChannelReq(String source) {
        this.source = source;
    }

    public String source;
}
