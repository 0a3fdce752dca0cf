// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

/** A reward video: showing it reports a fully watched video on the main thread (show, complete, reward, close). */
class TTRewardVideoAd internal constructor(codeId: String) {

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        fun onSkippedVideo()
    }

    val mediationManager = MediationBaseManager(codeId)
    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    @Suppress("UNUSED_PARAMETER")
    fun showRewardVideoAd(activity: Activity) {
        AdStage.post {
            listener?.run {
                onAdShow()
                onVideoComplete()
                onRewardVerify(true, 1, "reward", 0, null)
                onRewardArrived(true, 0, null)
                onAdClose()
            }
        }
    }
}
