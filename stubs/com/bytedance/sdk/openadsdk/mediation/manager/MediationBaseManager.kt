// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk.mediation.manager

/** The mediation side of a loaded ad: every placeholder ad is an express ad from "pangle" at an eCPM of 1000. */
class MediationBaseManager internal constructor(codeId: String) {

    val showEcpm = MediationAdEcpmInfo(codeId, "pangle", "1000")

    val isExpress = true

    fun destroy() {}
}
