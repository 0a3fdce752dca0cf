// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/** A full-screen video: showing it reports a fully watched video on the main thread (show, complete, close). */
class TTFullScreenVideoAd internal constructor(codeId: String) {

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    private val mediationManager = MediationBaseManager(codeId)
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun getMediationManager(): MediationBaseManager = mediationManager

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    @Suppress("UNUSED_PARAMETER")
    fun showFullScreenVideoAd(activity: Activity) {
        AdStage.post {
            listener?.run {
                onAdShow()
                onVideoComplete()
                onAdClose()
            }
        }
    }
}
