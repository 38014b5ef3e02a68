/*
 * Request parameters that hold one type string on top of the shared BaseRequestParams fields.
 */
package com.melritec.nwdn.pages.launcher;

import com.melritec.nwdn.network.BaseRequestParams;

public class AdShowNumReq extends BaseRequestParams {
    public String type;

    public AdShowNumReq(String type) {
        this.type = type;
    }
}
