package com.ixbevia.youth.camera.login

import android.app.Application
import android.os.Build
import android.webkit.WebView

/** Set-up every process needs. */
object AppInit {
    fun init(app: Application) {
        // The ad SDK runs WebViews in its own processes; each process needs its own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process = Application.getProcessName()
            if (process != null && process != app.packageName) WebView.setDataDirectorySuffix(process)
        }
    }
}
