// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/**
 * A splash ad. Its view reports onAdShow when it is attached to a window; onAdTimeOver comes 3 s after getSplashView(),
 * and clicking the view skips (onAdSkip). Only the first of skip and time-over is reported.
 */
class TTSplashAd internal constructor(context: Context, codeId: String) {

    interface AdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onAdSkip()
        fun onAdTimeOver()
    }

    val mediationManager = MediationBaseManager(codeId)
    private var listener: AdInteractionListener? = null
    private var finished = false

    private val splashView: View = AdStage.view(context, 0xFF3F51B5.toInt()) { listener?.onAdShow(it, AdStage.INTERACTION_TYPE) }
        .apply { setOnClickListener { finish { it.onAdSkip() } } }

    fun setSplashInteractionListener(listener: AdInteractionListener) {
        this.listener = listener
    }

    fun getSplashView(): View {
        AdStage.postDelayed(SHOW_MS) { finish { it.onAdTimeOver() } }
        return splashView
    }

    private fun finish(event: (AdInteractionListener) -> Unit) {
        if (finished) return
        finished = true
        listener?.let(event)
    }

    private companion object {
        const val SHOW_MS = 3000L
    }
}
