// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook, obfuscated names as the app calls
// them), written for this project: the settings builder.
package com.yl.lib.sentry.hook

/** Watch settings: result file name (d), watch time in ms (f), channel (g), file result on/off (e), callback (c). */
@Suppress("ClassName", "UNUSED_PARAMETER")
class c_2 {
    fun d(name: String) = this
    fun f(watchTimeMs: Long) = this
    fun g(channel: String) = this
    fun e(fileResult: Boolean) = this
    fun c(callback: PrivacyResultCallBack) = this
}
