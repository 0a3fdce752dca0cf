// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {

    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    /** A test sets this to make init report failure. */
    @Volatile
    var failInit = false

    /** A test sets this to make every ad load answer "no fill" (onError). */
    @Volatile
    var noFill = false

    private val adManager = TTAdManager()

    /** Reports success (or, with [failInit], failure) on the main thread. */
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, config: TTAdConfig, callback: InitCallback) {
        AdStage.post { if (failInit) callback.fail(4000, "init failed") else callback.success() }
    }

    fun getAdManager(): TTAdManager = adManager
}
