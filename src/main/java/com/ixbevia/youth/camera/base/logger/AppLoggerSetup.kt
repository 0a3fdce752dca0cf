package com.ixbevia.youth.camera.base.logger

import android.util.Log

/** The app's log output, registered in ServiceRegistry and used by util.log.Logger. */
class AppLoggerSetup {
    fun error(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
