package com.melritec.nwdn.pages.home.me;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.vellalio.base.utils.StringUtils;

/**
 * Urls of the me tab's server menus: a page of the app's own server is opened with the user's
 * token, and its event is logged under the url's host.
 */
public class MenuUrlHelper {

    /**
     * url with "appToken" added as a query parameter when it is a page of the app's own server.
     */
    public static String buildUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (!AppNetworkManager.isAppUrl(url)) {
            return url;
        }
        String token = AccountManager.getInstance().getToken();
        return url + (url.contains("?") ? "&appToken=" : "?appToken=") + token;
    }

    /**
     * The host of url, for example "example.com" for "https://example.com/page?a=1".
     */
    public static String getEventName(String url) {
        int start = url.indexOf("://");
        if (start != -1) {
            url = url.substring(start + 3);
        }
        int end = url.indexOf("/");
        return end != -1 ? url.substring(0, end) : url;
    }
}
