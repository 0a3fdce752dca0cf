// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook), written for this project: the callback
// told where the result file is.
package com.yl.lib.sentry.hook

interface PrivacyResultCallBack {
    fun onResultCallBack(filePath: String)
}
