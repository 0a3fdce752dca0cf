// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook; setters whose meaning the app's call
// doesn't show keep the obfuscated names the app calls them by), written for this project: the settings builder.
package com.yl.lib.sentry.hook

/** Watch settings: watch time in ms, result callback; and d, g (strings), e (on/off) as the app calls them. */
@Suppress("UNUSED_PARAMETER")
class PrivacySentryBuilder {
    fun d(name: String) = this
    fun configWatchTime(watchTimeMs: Long) = this
    fun g(channel: String) = this
    fun e(value: Boolean) = this
    fun configResultCallBack(callback: PrivacyResultCallBack) = this
}
