// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk.mediation.ad

/** Mediation options of one request; the stand-in needs none of them. */
class MediationAdSlot private constructor() {

    @Suppress("UNUSED_PARAMETER")
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setExtraObject(key: String, value: Any) = this
        fun build() = MediationAdSlot()
    }
}
