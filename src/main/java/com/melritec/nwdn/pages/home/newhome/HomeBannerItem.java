/*
 * One home banner: its image, the bgImageType colour name that picks BannerBgGradientView's
 * backdrop, and the redirect and alert data used on click.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.web.WebNativeRouterParams;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.jalritra.library.router.BaseRouterBean;

public class HomeBannerItem extends BaseRouterBean {
    public long id;
    public String imageUrl;
    public String bgImageType;
    public WebNativeRouterParams h5Redirect;
    public GuideDownloadInfo alert;
}
