/*
 * Request parameters that carry a single index id, on top of the shared base request fields.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;

public class AiDrawReq extends BaseRequestParams {
    public AiDrawReq(String indexId) {
        this.indexId = indexId;
    }

    public String indexId;
}
