/*
 * Sends ad lifecycle events and custom events to the Gravity Engine analytics SDK. A tracker is
 * started with create, which fixes the action, and is then filled through chained setters. track
 * turns that action into one SDK call, adding the slot id, network name and ecpm read from the
 * mediation ecpm info. Every call goes through GravityEngineManager.sdk with a safe call, so
 * nothing is sent until GravityEngineManager.init has run.
 */
package com.ixbevia.youth.camera.login.gravity

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import org.json.JSONObject

class AdEventTracker {

    private var adAction: String? = null
    private var adType: String? = null
    private var adCode: String? = null
    private var showEcpm: MediationAdEcpmInfo? = null
    private var duration: Int = 0
    private var playOver: Boolean = false

    /**
     * Private, so the action can only be set through create.
     */
    private fun setAction(action: String) = apply { adAction = action }

    fun setAdType(adType: String) = apply { this.adType = adType }

    fun setAdCode(adCode: String) = apply { this.adCode = adCode }

    fun setShowEcpm(ecpm: MediationAdEcpmInfo?) = apply { showEcpm = ecpm }

    fun setDuration(duration: Int) = apply { this.duration = duration }

    fun setPlayOver(isOver: Boolean) = apply { playOver = isOver }

    fun track() {
        val action = adAction
        val adCode = adCode
        val adType = adType
        // Returns without sending anything when action, ad code or ad type is null or empty, while
        // showEcpm may stay null.
        if (action.isNullOrEmpty() || adCode.isNullOrEmpty() || adType.isNullOrEmpty()) {
            return
        }
        val adUnionType = "gromore"
        // With no ecpm info, the source id is sent as an empty string.
        val adSourceId = showEcpm?.slotId ?: ""
        // A missing network name and "pangle" are both reported as "csj"
        val adnType = when {
            showEcpm?.sdkName.isNullOrEmpty() -> {
                "csj"
            }

            showEcpm?.sdkName == "pangle" -> {
                "csj"
            }

            else -> showEcpm?.sdkName
        }
        val ecpmFloat = showEcpm?.ecpm?.toFloat() ?: 0f
        // The raw ecpm is divided by 100, so an ecpm of 1250 is reported as 12.5, and a missing
        // one as 0.
        val ecpm = ecpmFloat / 100f
        // An action other than these six strings sends nothing.
        when (action) {
            "AD_LOAD" -> {
                // AD_LOAD passes empty strings for source id and network and sends no ecpm.
                GravityEngineManager.sdk?.trackAdLoadEvent(adUnionType, adCode, "", adType, "")
            }

            "AD_PLAY_START" -> {
                GravityEngineManager.sdk?.trackAdPlayStartEvent(adUnionType, adCode, adSourceId, adType, adnType, ecpm)
            }

            "AD_SHOW" -> {
                GravityEngineManager.sdk?.trackAdShowEvent(adUnionType, adCode, adSourceId, adType, adnType, ecpm)
            }

            "AD_SKIP" -> {
                GravityEngineManager.sdk?.trackAdSkipEvent(adUnionType, adCode, adSourceId, adType, adnType, ecpm)
            }

            "AD_CLICK" -> {
                GravityEngineManager.sdk?.trackAdClickEvent(adUnionType, adCode, adSourceId, adType, adnType, ecpm)
            }

            "AD_PLAY_END" -> {
                // Only AD_PLAY_END sends duration and playOver, which stay 0 and false unless they
                // were set.
                GravityEngineManager.sdk?.trackAdPlayEndEvent(adUnionType, adCode, adSourceId, adType, adnType, ecpm, duration, playOver)
            }
        }
    }

    companion object {
        fun create(action: String) = AdEventTracker().setAction(action)

        fun trackEvent(event: String, vararg eventProperty: Pair<String, Any?>) {
            val properties = JSONObject()
            if (eventProperty.isNotEmpty()) {
                eventProperty.forEach {
                    // Null values are stored as empty strings, because JSONObject.put with a null
                    // value removes the key instead of storing it.
                    properties.put(it.first, it.second ?: "")
                }
            }
            GravityEngineManager.sdk?.track(event, properties)
        }
    }

}
