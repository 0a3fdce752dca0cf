// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/** One ad request: the slot's code id and how many ads to load. */
class AdSlot private constructor(val codeId: String?, val adCount: Int) {

    @Suppress("UNUSED_PARAMETER")
    class Builder {
        private var codeId: String? = null
        private var adCount = 1

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        fun setAdCount(adCount: Int) = apply { this.adCount = adCount }
        fun setUserID(userId: String?) = this
        fun setMediationAdSlot(slot: MediationAdSlot) = this
        fun setOrientation(orientation: Int) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun build() = AdSlot(codeId, adCount)
    }
}
