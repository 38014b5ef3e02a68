/*
 * Holds one banner image link in a field that is package-private, unlike its sibling beans.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

public class BannerConfigItem extends CDataBean {
    /**
     * 广告Banner图片链接
     */
    String url;
}
