// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook, obfuscated names as the app calls
// them), written for this project: the settings builder.
package com.yl.lib.sentry.hook

/** Watch settings: result file name (d), watch time in ms (f), channel (g), file result on/off (e), callback (c). */
@Suppress("ClassName")
class c_2 {
    var resultFileName: String? = null
        private set
    var watchTimeMs = 0L
        private set
    var channel: String? = null
        private set
    var fileResult = true
        private set
    var callback: PrivacyResultCallBack? = null
        private set

    fun d(name: String) = apply { resultFileName = name }
    fun f(watchTimeMs: Long) = apply { this.watchTimeMs = watchTimeMs }
    fun g(channel: String) = apply { this.channel = channel }
    fun e(fileResult: Boolean) = apply { this.fileResult = fileResult }
    fun c(callback: PrivacyResultCallBack) = apply { this.callback = callback }
}
