/*
 * Carries one url string on top of the base request-parameter type.
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.network.BaseRequestParams;

public class GetVideoUrlResp extends BaseRequestParams {
    public String url;
}
