// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig

/** The SDK settings; the stand-in needs none of them. */
class TTAdConfig private constructor() {

    @Suppress("UNUSED_PARAMETER")
    class Builder {
        fun appId(appId: String) = this
        fun useTextureView(use: Boolean) = this
        fun appName(appName: String) = this
        fun supportMultiProcess(support: Boolean) = this
        fun titleBarTheme(theme: Int) = this
        fun allowShowNotify(allow: Boolean) = this
        fun useMediation(use: Boolean) = this
        fun setMediationConfig(config: MediationConfig) = this
        fun debug(debug: Boolean) = this
        fun build() = TTAdConfig()
    }
}
