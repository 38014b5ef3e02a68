/*
 * Application subclass whose onCreate initializes the Kwai auth SDK with this Application.
 */
package com.melritec.nwdn

import android.app.Application
import com.kwai.auth.KwaiAuthAPI

class NwdnApp : Application() {
    override fun onCreate() {
        super.onCreate()
        KwaiAuthAPI.init(this)
    }
}
