/*
 * Response holding the banner list that NewHomeFragment shows and feeds to the background view.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class HomeBannerResp extends CDataBean{
    public List<HomeBannerItem> list;
}
