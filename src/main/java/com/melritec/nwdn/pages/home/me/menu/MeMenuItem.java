package com.melritec.nwdn.pages.home.me.menu;

import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.vellalio.base.utils.StringUtils;

/**
 * One row of the me tab's menus. App rows have a drawable icon; server rows have an icon url and
 * may carry an alert, a share tip and a redirect.
 */
public class MeMenuItem {
    public final int iconRes;
    public final String iconUrl;
    public final String title;
    public final GuideDownloadInfo alert;
    public final String shareTip;
    public final String redirect;
    public final MeMenuClickListener clickListener;
    public final MeMenuShowListener showListener;

    public MeMenuItem(int iconRes, String title, MeMenuClickListener clickListener) {
        this(iconRes, null, title, null, null, null, clickListener, null);
    }

    public MeMenuItem(String iconUrl, String title, GuideDownloadInfo alert, String shareTip, String redirect,
                      MeMenuClickListener clickListener, MeMenuShowListener showListener) {
        this(0, iconUrl, title, alert, shareTip, redirect, clickListener, showListener);
    }

    private MeMenuItem(int iconRes, String iconUrl, String title, GuideDownloadInfo alert, String shareTip,
                       String redirect, MeMenuClickListener clickListener, MeMenuShowListener showListener) {
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
        this.title = title;
        this.alert = alert;
        this.shareTip = shareTip;
        this.redirect = redirect;
        this.clickListener = clickListener;
        this.showListener = showListener;
    }

    /**
     * A row with a redirect leads to the share for balance.
     */
    public boolean isRedirect() {
        return StringUtils.notEmpty(redirect);
    }
}
