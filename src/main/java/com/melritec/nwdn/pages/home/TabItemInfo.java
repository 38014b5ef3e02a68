/*
 * One configured tab: setupTabs builds a fragment from redirect and hands the kept items to
 * TabPageController.bind.
 */
package com.melritec.nwdn.pages.home;

import com.jalritra.library.mvp.CDataBean;

public class TabItemInfo extends CDataBean {
    public String name;
    public String bgColor;
    public String redirect;
    public String redirectUrl;
    public String iconBefore;
    public String iconAfter;
}
