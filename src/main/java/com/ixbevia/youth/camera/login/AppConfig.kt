package com.ixbevia.youth.camera.login

import android.app.Application

/** Host settings: HostConfig/UrlConfig build their host names from [domainPrefix] on first use ("" = production hosts); a few fixed URLs do not use it. */
object AppConfig {
    var domainPrefix: String = ""

    /** Nothing to set up for the production hosts; kept as the app's start-up hook for host settings. */
    fun init(app: Application) {
    }
}
