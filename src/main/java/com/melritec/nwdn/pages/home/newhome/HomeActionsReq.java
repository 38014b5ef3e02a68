/*
 * Request parameters for the home actions list, carrying the same page field as banners.
 */
package com.melritec.nwdn.pages.home.newhome;

public class HomeActionsReq extends HomeBannerReq{
    public HomeActionsReq(String pageType) {
        super(pageType);
    }
}
