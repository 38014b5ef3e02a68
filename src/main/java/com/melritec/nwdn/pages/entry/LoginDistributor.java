/*
 * Opens a login page through the router. It picks the mobile route when the cached login type
 * equals Mobile's ordinal and the general route otherwise, and passes isOnlyKeppMe as the
 * "entry_only_keep_me" extra.
 */
package com.melritec.nwdn.pages.entry;

import android.app.Activity;

import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class LoginDistributor {
    public static void openLogin(Activity activity, boolean isOnlyKeppMe) {
        String router;
        if (CacheDataManager.getInstance().getTdLoginType() == TdLoginType.Mobile.ordinal()) {
            router = "/login/mobile";
        } else {
            router = "/login";
        }
        new DefaultUriRequest(activity, router)
                .putExtra("entry_only_keep_me", isOnlyKeppMe)
                .start();
    }
}
