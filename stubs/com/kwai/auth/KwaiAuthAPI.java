/*
 * Stand-in for the Kwai sign-in SDK (closed, not served). Kwai sign-in is not available here, so
 * initialising it only records that it was asked for.
 */
package com.kwai.auth;

import android.content.Context;

public class KwaiAuthAPI {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
