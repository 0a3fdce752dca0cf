// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.content.Context

/**
 * Loads ads. Every load answers on the main thread: a slot without a code id, or any slot with [TTAdSdk.noFill], gets
 * onError; any other gets placeholder ads (a feed/banner load returns [AdSlot.adCount] of them, at least one).
 */
class TTAdNative internal constructor(private val context: Context) {

    interface SplashAdListener {
        fun onError(code: Int, message: String?)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd?)
    }

    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    interface NativeExpressAdListener {
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?)
        fun onError(code: Int, message: String?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    fun loadSplashAd(slot: AdSlot, listener: SplashAdListener) =
        load(slot, listener::onError) { listener.onSplashAdLoad(TTSplashAd(context, it)) }

    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) = load(slot, listener::onError) { codeId ->
        listener.onFeedAdLoad(MutableList(slot.adCount.coerceAtLeast(1)) { TTFeedAd(context, codeId) })
    }

    fun loadBannerExpressAd(slot: AdSlot, listener: NativeExpressAdListener) = load(slot, listener::onError) { codeId ->
        listener.onNativeExpressAdLoad(List(slot.adCount.coerceAtLeast(1)) { TTNativeExpressAd(context, codeId) })
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = load(slot, listener::onError) {
        val ad = TTRewardVideoAd(it)
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached()
        listener.onRewardVideoCached(ad)
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) = load(slot, listener::onError) {
        val ad = TTFullScreenVideoAd(it)
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached()
        listener.onFullScreenVideoCached(ad)
    }

    private fun load(slot: AdSlot, onError: (Int, String) -> Unit, onLoad: (codeId: String) -> Unit) {
        AdStage.post {
            val codeId = slot.codeId
            if (codeId.isNullOrEmpty()) onError(40006, "code id is empty")
            else if (TTAdSdk.noFill) onError(20001, "no fill") else onLoad(codeId)
        }
    }
}
