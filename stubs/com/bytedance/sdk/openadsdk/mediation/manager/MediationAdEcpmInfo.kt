// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk.mediation.manager

/** The ad source that won a slot: its slot id, network name and eCPM (in cents, as text). */
class MediationAdEcpmInfo(val slotId: String?, val sdkName: String?, val ecpm: String?)
