// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/** A feed ad: render() reports onRenderSuccess; its view reports onAdShow when first attached and onAdClick on a click. */
class TTFeedAd internal constructor(context: Context, codeId: String) {

    val mediationManager = MediationBaseManager(codeId)
    private var renderListener: MediationExpressRenderListener? = null

    val adView: View? = AdStage.view(context, 0xFF009688.toInt()) { renderListener?.onAdShow() }
        .apply { setOnClickListener { renderListener?.onAdClick() } }

    var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislikeCallback = callback
    }

    fun setExpressRenderListener(listener: MediationExpressRenderListener) {
        renderListener = listener
    }

    fun render() {
        AdStage.post { renderListener?.onRenderSuccess(adView, 0f, 0f, true) }
    }
}
