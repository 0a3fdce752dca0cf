package com.ixbevia.youth.camera

import android.util.Log
import com.yl.lib.sentry.hook.PrivacyResultCallBack

/** Receives the file PrivacySentry writes its privacy-API report to. */
class SentryCallback : PrivacyResultCallBack {
    override fun onResultCallBack(filePath: String) {
        Log.i("SentryCallback", "privacy report: $filePath")
    }
}
