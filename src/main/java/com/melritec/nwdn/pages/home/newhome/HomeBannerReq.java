/*
 * Request parameters for home banners; page carries the fragment's home type.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.network.BaseRequestParams;

public class HomeBannerReq extends BaseRequestParams {
    public String page;

    public HomeBannerReq(String page) {
        this.page = page;
    }
}
