// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook, obfuscated names as the app calls
// them), written for this project: the callback told where the result file is.
package com.yl.lib.sentry.hook

interface PrivacyResultCallBack {
    fun onResultCallBack(filePath: String)
}
