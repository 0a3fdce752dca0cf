// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/** A banner ad: its view reports onAdShow when first attached and onAdClicked on a click. */
class TTNativeExpressAd internal constructor(context: Context, codeId: String) {

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, message: String, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    val mediationManager = MediationBaseManager(codeId)
    private var listener: ExpressAdInteractionListener? = null

    val expressAdView: View? = AdStage.view(context, 0xFFFF9800.toInt()) { listener?.onAdShow(it, AdStage.INTERACTION_TYPE) }
        .apply { setOnClickListener { listener?.onAdClicked(it, AdStage.INTERACTION_TYPE) } }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislikeCallback = callback
    }
}
