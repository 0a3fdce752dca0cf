/*
 * Loads, caches and shows banner, feed and reward-video ads through the ad SDK for one activity. A
 * chained builder records the activity, slot key, target layout, business type and reward
 * callback, and nothing is checked until a show or preload method runs. Show methods look the key
 * up in AdCache's pre-info lists. Banner and feed ads reuse an object already in AdCache's maps,
 * or load one and show it when it arrives; reward videos are always loaded fresh, sometimes after
 * fetching a trace id from the server. When a banner or feed ad reports a show or is disliked, a
 * replacement is loaded into the cache, and events go to AdEventTracker while reward outcomes go
 * to RewardAdCallback.
 */
package com.ixbevia.youth.camera.manager.ad

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.PreAdInfo
import com.ixbevia.youth.camera.http.api.VideoInitApi
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.util.TimeUtils
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import common.json.model.ExtraParams
import common.ui.toast.ToastUtil

class AdRequestManager {

    /**
     * -1 means no business type was set; showRewardVideoAd returns before any lookup while it is
     * still -1.
     */
    private var mBusinessType = -1

    companion object {

        const val TAG = "AdRequestManager"

        /**
         * Entry point for the chain, e.g.
         * with(activity).setAdKey(k).setAdLayout(layout).showBannerAd(); with() is the only shown
         * path that sets mActivity, and without it every load and show method returns early.
         */
        fun with(activity: Activity): AdRequestManager {
            return AdRequestManager().create(activity)
        }

        /**
         * Gives a white-on-red label showing the slot key, laid over a rendered ad in debug builds
         * only; it returns null in release builds or for a null activity, and callers then add
         * nothing.
         */
        fun createTestView(context: Activity?, key: String): TextView? {
            if (!LibInitializer.isDebug()) {
                return null
            }
            context ?: return null
            return TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT)
                text = key
                textSize = 18f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.RED)
            }
        }
    }

    /**
     * Container that banner ads always render into; feed ads use it unless a cusLayout is passed
     * to showFeedAdImpl.
     */
    private var mAdLayout: FrameLayout? = null
    private var mKey: String?= null
    internal var mActivity: Activity? = null
    /**
     * Set to null after a reward is granted or the video fails, so those two outcomes reach a
     * given callback at most once.
     */
    internal var mRewardAdCallback: RewardAdCallback? = null

    private fun create(activity: Activity): AdRequestManager {
        mActivity = activity
        return this
    }

    fun setAdKey(key: String?): AdRequestManager {
        mKey = key
        return this
    }

    fun setAdLayout(layout: FrameLayout): AdRequestManager {
        mAdLayout = layout
        return this
    }

    fun setRewardAdCallback(callback: RewardAdCallback): AdRequestManager {
        mRewardAdCallback = callback
        return this
    }

    fun setBusinessType(businessType: Int): AdRequestManager {
        mBusinessType = businessType
        return this
    }

    /**
     * Does nothing unless mKey matches a banner pre-info entry. A cached ad is shown at once;
     * otherwise it is loaded with isShow true, so it is shown when the load succeeds, and a failed
     * load only logs.
     */
    fun showBannerAd() {

        if (mKey.isNullOrEmpty()) {
            return
        }

        val cacheInfo = AdCache.getAllBannerPreInfo()
            .firstOrNull { it.key == mKey }

        if (cacheInfo == null) {
            return
        }

        val adCache = AdCache.bannerAdMap[cacheInfo.key]

        if (adCache != null) {
            // The !! holds because the entry matched mKey, which was checked to be non-empty
            // above.
            showBannerAdImpl(cacheInfo.key!!, adCache)
        } else {
            loadBannerAd(cacheInfo, true)
        }
    }

    /**
     * Posts VideoInitApi for the entry's business type, tagged with this instance's hashCode. On
     * success it loads the reward video with the returned id, and a null result becomes -1, which
     * loadRewardVideoAd treats as no trace id. On failure onLoadFail is reported and no ad is
     * requested.
     */
    private fun requestTraceId(info: PreAdInfo, isShow: Boolean) {

        EasyHttp.post(ApplicationLifecycle.getInstance())
            .tag(hashCode())
            .api(VideoInitApi(info.businessType))
            .request(object : OnHttpListener<Long> {
                override fun onSucceed(result: Long?) {
                    loadRewardVideoAd(info, isShow, result ?: -1L)
                }

                override fun onFail(e: Exception?) {
                    mRewardAdCallback?.onLoadFail()
                }
            })
    }

    /**
     * Needs both a key and a business type. The lookup matches both, so the same key listed under
     * another business type is not found and nothing happens.
     */
    fun showRewardVideoAd() {

        if (mKey.isNullOrEmpty()) {
            return
        }

        if (mBusinessType == -1) {
            return
        }

        val cacheInfo = AdCache.getAllRewardPreInfo()
            .firstOrNull { it.key == mKey && mBusinessType == it.businessType}

        if (cacheInfo == null) {
            return
        }

        // FunctionADClick is tracked as soon as an entry matches, before the ad or trace id
        // request, so it is counted even when loading later fails.
        AdEventTracker.trackEvent("FunctionADClick")

        // The saveImgVideoSlot key skips the trace id request and loads straight away with -1. If
        // getAdChannel() is null, the comparison with a non-empty mKey is false, so the trace id
        // path runs.
        if (mKey == ADChannelInfo.getAdChannel()?.saveImgVideoSlot) {
            loadRewardVideoAd(cacheInfo, true, -1)
        } else {
            requestTraceId(cacheInfo, true)
        }
    }

    /**
     * Needs an activity; banners are requested before feed ads, and none is shown, only cached.
     */
    fun preLoadAd() {
        mActivity?: return
        preLoadAllBannerAd()
        preLoadAllFeedAd()
    }


    private fun preLoadAllBannerAd() {

        Log.i(TAG, "预加载所有 Banner 广告")
        val bannerList = AdCache.getAllBannerPreInfo()

        // The pre-info list is read first, but no request is made unless the SDK holder reports
        // success and an ad channel exists.
        if (!TTAdManagerHolder.isSuccess() || ADChannelInfo.getAdChannel() == null) {
            Log.i(TAG,"广告sdk未成功")
            return
        }

        // Each entry is requested on its own; a successful result replaces whatever bannerAdMap
        // already held for that key.
        for (item in bannerList) {

            loadBannerAd(item, false)
        }
    }

    private fun preLoadAllFeedAd() {

        Log.i(TAG, "预加载所有 信息流 广告")
        val feedList = AdCache.getAllFeedPreInfo()

        if (!TTAdManagerHolder.isSuccess() || ADChannelInfo.getAdChannel() == null) {
            Log.i(TAG,"广告sdk未成功")
            return
        }

        for (item in feedList) {

            loadFeedAd(item, false)
        }
    }

    /**
     * Loads a fresh ad for the key into the cache without showing it. It is called after a show or
     * dislike so the next showBannerAd finds an unused ad; an unknown key is ignored.
     */
    internal fun updateBannerAd(key: String) {

        Log.i(TAG, "更新 Banner 广告 key = $key")
        val cacheInfo = AdCache.getAllBannerPreInfo()
            .firstOrNull { it.key == key }

        if (cacheInfo == null) {
            return
        }
        loadBannerAd(cacheInfo, false)
    }

    /**
     * Same flow as showBannerAd for feed ads: reuse the cached ad, or load with isShow true and
     * show on arrival.
     */
    fun showFeedAd() {

        if (mKey.isNullOrEmpty()) {
            return
        }

        val cacheInfo = AdCache.getAllFeedPreInfo()
            .firstOrNull { it.key == mKey }

        if (cacheInfo == null) {
            return
        }

        val adCache = AdCache.feedAdMap[cacheInfo.key]

        if (adCache != null) {
            showFeedAdImpl(cacheInfo.key!!, adCache)
        } else {
            loadFeedAd(cacheInfo, true)
        }
    }

    /**
     * Feed counterpart of updateBannerAd: refills feedAdMap for the key without showing anything.
     */
    internal fun updateFeedAd(key: String) {

        Log.i(TAG, "更新 信息流 广告 key = $key")
        val cacheInfo = AdCache.getAllFeedPreInfo()
            .firstOrNull { it.key == key }

        if (cacheInfo == null) {
            return
        }
        loadFeedAd(cacheInfo, false)
    }


    /**
     * Requests feed ads sized by the entry's width and height, for its count and user id. Only the
     * first returned ad is kept, and any others are dropped. Errors are only logged, with no
     * retry, and cusLayout is passed through to showFeedAdImpl.
     */
    private fun loadFeedAd(info: PreAdInfo, isShow: Boolean, cusLayout: FrameLayout ?= null) {

        Log.i(TAG, "---loadFeedAd---")
        val activity = mActivity ?: return
        val adNativeLoader: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        val slot = AdSlot.Builder()
            .setCodeId(info.key)
            .setImageAcceptedSize(info.width, info.height)
            .setAdCount(info.count)
            .setUserID(info.userId)
            .build()


        adNativeLoader.loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {

                Log.i(TAG, "信息流广告,  key: ${info.key}, errCode: $code, errMsg: $msg")
            }


            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {

                Log.i(TAG, "信息流广告加载成功: key: ${info.key}, list ${list?.size}")


                // AD_LOAD is tracked on every success callback, even when the list is null or
                // empty and nothing is cached.
                AdEventTracker.create("AD_LOAD")
                    .setAdCode(info.key!!)
                    .setAdType("native")
                    .track()

                val ad = list?.getOrNull(0)
                if (ad != null) {
                    // Replaces any earlier ad cached under the same key.
                    AdCache.feedAdMap[info.key!!] = ad

                    if (isShow) {
                        showFeedAdImpl(info.key!!, ad, cusLayout)
                    }
                }


            }

        })

    }

    /**
     * Needs an ad, a layout (cusLayout wins over mAdLayout) and an activity, otherwise it returns
     * silently. Disliking hides and clears the layout and loads a replacement. Only ads whose
     * mediationManager is non-null and reports isExpress get a render listener and render(); for
     * any other ad only the dislike callback is set and nothing is added to the layout.
     */
    fun showFeedAdImpl(key: String, feedAd: TTFeedAd?, cusLayout: FrameLayout ?= null) {
        feedAd ?: return

        val adLayout = cusLayout ?: mAdLayout ?: return

        val activity = mActivity ?: return
        feedAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                adLayout.removeAllViews()
                adLayout.visibility = View.GONE
                updateFeedAd(key)
            }

            override fun onCancel() {
            }
        })

        val manager = feedAd.mediationManager
        if (manager != null && manager.isExpress) {

            feedAd.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onRenderSuccess(
                    renderView: View?,
                    width: Float,
                    height: Float,
                    isExpress: Boolean
                ) {

                    Log.i(TAG, "信息流广告 key=$key onRenderSuccess")
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so a cached ad view still attached to an earlier container is
                    // detached first.
                    val adView: View = feedAd.adView ?: return
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adLayout.visibility = View.VISIBLE
                    // Clears any earlier ad or debug label so the layout holds only this ad.
                    adLayout.removeAllViews()
                    adLayout.addView(adView)


                    val testView = createTestView(mActivity, key)
                    if (testView != null) {
                        adLayout.addView(testView)
                    }
                }

                override fun onRenderFail(view: View?, message: String?, code: Int) {
                    Log.i(TAG, "信息流广告 key=$key onRenderFail")
                }

                override fun onAdClick() {
                    Log.i(TAG, "信息流广告 key=$key onAdClick")

                    AdEventTracker.create("AD_CLICK")
                        .setAdCode(key)
                        .setAdType("native")
                        .setShowEcpm(feedAd.mediationManager.showEcpm)
                        .track()
                }

                override fun onAdShow() {
                    Log.i(TAG, "信息流广告 key=$key onAdShow")

                    // A shown ad is refreshed at once, so a later showFeedAd for this key gets a
                    // new ad instead of this one.
                    updateFeedAd(key)

                    AdEventTracker.create("AD_SHOW")
                        .setAdCode(key)
                        .setAdType("native")
                        .setShowEcpm(feedAd.mediationManager.showEcpm)
                        .track()
                }

            })
            feedAd.render()
        }
    }


    /**
     * Renders into mAdLayout only. The interaction listener is set before the view is attached, so
     * show and click events are tracked, and onAdShow loads the next banner for this key.
     */
    internal fun showBannerAdImpl(key: String, bannerAd: TTNativeExpressAd?) {

        bannerAd ?: return
        val adLayout = mAdLayout ?: return

        bannerAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {

                Log.i(TAG, "banner clicked key=$key")
                AdEventTracker.create("AD_CLICK")
                    .setAdCode(key)
                    .setAdType("banner")
                    .setShowEcpm(bannerAd.mediationManager.showEcpm)
                    .track()
            }

            override fun onAdShow(view: View?, type: Int) {
                Log.i(TAG, "banner onAdShow key=$key")
                updateBannerAd(key)

                AdEventTracker.create("AD_SHOW")
                    .setAdCode(key)
                    .setAdType("banner")
                    .setShowEcpm(bannerAd.mediationManager.showEcpm)
                    .track()
            }

            override fun onRenderFail(view: View?, message: String, code: Int) {
                Log.i(TAG, "banner renderFail, key=$key , errCode$code, errMsg: $message")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {

                Log.i(TAG, "banner render success key=$key")
            }

        })

        // The dislike callback is bound to the current top activity, not mActivity; if there is
        // none, no dislike callback is set and the banner cannot be dismissed this way.
        val activity = ActivityManager.getInstance().topActivity
        if (activity != null) {
            bannerAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                }

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    // Reads mAdLayout when the callback fires rather than the captured adLayout,
                    // so a layout set on this instance later is the one hidden.
                    mAdLayout?.removeAllViews()
                    mAdLayout?.visibility = View.GONE
                    updateBannerAd(key)
                }

                override fun onCancel() {
                }
            })
        }

        // The layout is made visible and cleared even when expressAdView is null, which leaves it
        // visible but empty.
        adLayout.visibility = View.VISIBLE
        adLayout.removeAllViews()
        val expressView: View? = bannerAd.expressAdView
        if (expressView != null) {
            (expressView.parent as? ViewGroup)?.removeView(expressView)
            adLayout.addView(expressView)
        }

        val testView = AdRequestManager.createTestView(mActivity, key)
        if (testView != null) {
            adLayout.addView(testView)
        }
    }

    /**
     * Builds the slot from the entry's count, key and size; unlike loadFeedAd it sets no user id.
     * Only the first returned ad is cached or shown, and errors are only logged.
     */
    private fun loadBannerAd(info: PreAdInfo, isShow: Boolean) {
        Log.i(TAG, "---loadBannerAd---")
        val activity: Activity = mActivity ?: return
        val adNativeLoader: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot: AdSlot = AdSlot.Builder()
            .setAdCount(info.count)
            .setCodeId(info.key)
            .setImageAcceptedSize(info.width, info.height)
            .build()
        adNativeLoader.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                Log.i(TAG, "banner广告加载成功: key: ${info.key}, list ${ads?.size}")


                AdEventTracker.create("AD_LOAD")
                    .setAdCode(info.key!!)
                    .setAdType("banner")
                    .track()


                val ad = ads?.getOrNull(0)
                if (ad != null) {
                    AdCache.bannerAdMap[info.key!!] = ad

                    if (isShow) {
                        showBannerAdImpl(info.key!!, ad)
                    }
                }

            }

            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "banner广告加载失败:  key: ${info.key}, errCode: $code, errMsg: $msg")
            }

        })
    }

    /**
     * A traceId of -1 means none. Otherwise it is stored as a string, e.g. 12345 becomes
     * "traceId":"12345", and the same JSON is sent under four extra-object keys. The slot is
     * vertical, muted at volume 0.7 and asks for one ad whatever the entry's count. The ad is not
     * put in AdCache, and load errors report onLoadFail.
     */
    internal fun loadRewardVideoAd(info: PreAdInfo, isShow: Boolean, traceId: Long) {

        Log.i(TAG, "---开始请求激励视频 loadRewardVideoAd---")
        val activity: Activity = mActivity ?: return
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)

        val param = ExtraParams()
        if (traceId != -1L) {
            param.put("traceId", traceId.toString())
        }

        Log.i(TAG, "激励视频codeId = ${info.key} 观看次数 = ${info.count}")
        Log.i(TAG, "激励视频参数 = ${param.toJson()}")
        val adslot: AdSlot = AdSlot.Builder()
            .setCodeId(info.key) //广告位id
            .setOrientation(TTAdConstant.VERTICAL)
            .setAdCount(1)
            .setUserID(UserManager.getInstance().userId) //用户id
            // 本次请求平台透出的扩展字段
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    // 设置音量数值
                    .setVolume(0.7f)
                    .setExtraObject("gromoreExtra", param.toJson())
                    .setExtraObject("pangle", param.toJson())
                    .setExtraObject("ks", param.toJson())
                    .setExtraObject("gdt", param.toJson())
                    .build()
            ).build()


        adNativeLoader.loadRewardVideoAd(adslot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String) {
                Log.i(TAG, "RewardVideoAd onError key: ${info.key} , code = $code msg = $msg")
                mRewardAdCallback?.onLoadFail()
            }

            // Only tracking happens here; showing waits for the cached callback below.
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i(TAG, "RewardVideoAd onRewardVideoAdLoad key: ${info.key}")

                AdEventTracker.create("AD_LOAD")
                    .setAdCode(info.key!!)
                    .setAdType("reward")
                    .track()
            }

            // The no-argument cached callback has no ad to show, so it only logs.
            override fun onRewardVideoCached() {
                Log.i(TAG, "RewardVideoAd onRewardVideoCached key: ${info.key}")
            }

            // Showing waits until the video is cached, and only when the caller asked for it with
            // isShow.
            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i(TAG, "RewardVideoAd onRewardVideoCached key: ${info.key}")

                if (isShow) {
                    showRewardVideoAdImpl(info.key!!, ttRewardVideoAd)
                }
            }

        })
    }

    /**
     * Start time of the current reward play; 0 means none is in progress. It is set in onAdShow,
     * and each end event fires only while it is above 0, then resets it.
     */
    private var playtime: Long = 0L

    /**
     * Needs an ad and mActivity. It wires every playback event to tracking and the reward
     * callback, then starts playback on mActivity.
     */
    internal fun showRewardVideoAdImpl(key: String, rewardAd: TTRewardVideoAd?) {

        rewardAd ?: return
        val activity = mActivity ?: return

        rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {

                Log.i(TAG, "RewardVideoAd onAdShow key: $key ")

                if (LibInitializer.isDebug()) {
                    ToastUtil.show("激励广告 codeId = $key")
                }

                playtime = TimeUtils.now()

                /**************** 事件上报 ****************/

                AdEventTracker.create("AD_PLAY_START")
                    .setAdCode(key)
                    .setAdType("reward")
                    .setShowEcpm(rewardAd.mediationManager.showEcpm)
                    .track()

                AdEventTracker.create("AD_SHOW")
                    .setAdCode(key)
                    .setAdType("reward")
                    .setShowEcpm(rewardAd.mediationManager.showEcpm)
                    .track()


                // Success is reported when the video starts showing, not when it finished loading.
                mRewardAdCallback?.onLoadSuccess()
            }

            override fun onAdVideoBarClick() {

                Log.i(TAG, "RewardVideoAd onAdVideoBarClick key: $key ")

                AdEventTracker.create("AD_CLICK")
                    .setAdCode(key)
                    .setAdType("reward")
                    .setShowEcpm(rewardAd.mediationManager.showEcpm)
                    .track()
            }

            override fun onAdClose() {

                Log.i(TAG, "RewardVideoAd onAdClose key: $key ")

                if (playtime > 0) {
                    // Elapsed time in TimeUtils.now() units, e.g. shown at 1000 and closed at
                    // 16000 gives 15000, then truncated to Int.
                    val duration = (TimeUtils.now() - playtime).toInt()


                    AdEventTracker.create("AD_PLAY_END")
                        .setAdCode(key)
                        .setAdType("reward")
                        .setShowEcpm(rewardAd.mediationManager.showEcpm)
                        .setDuration(duration)
                        .setPlayOver(false)
                        .track()

                    // Reset so a later close or complete for the same play does not report
                    // AD_PLAY_END a second time.
                    playtime = 0L
                }
            }

            override fun onVideoComplete() {

                Log.i(TAG, "RewardVideoAd onVideoComplete key: $key ")

                // Completion records playOver true; because playtime resets here, a close after
                // completion adds no second end event.
                if (playtime > 0) {
                    val duration = (TimeUtils.now() - playtime).toInt()

                    AdEventTracker.create("AD_PLAY_END")
                        .setAdCode(key)
                        .setAdType("reward")
                        .setShowEcpm(rewardAd.mediationManager.showEcpm)
                        .setDuration(duration)
                        .setPlayOver(true)
                        .track()
                    playtime = 0L
                }

            }

            override fun onVideoError() {

                Log.i(TAG, "RewardVideoAd onVideoError key: $key ")

                // A playback error reports failure and drops the callback, so no reward can reach
                // it afterwards.
                mRewardAdCallback?.onLoadFail()
                mRewardAdCallback = null
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {

                Log.i(TAG, "RewardVideoAd 完成激励 onRewardVerify key: $key ")

                Log.i(
                    TAG, "rewardVerify=" + rewardVerify
                            + " rewardAmount=" + rewardAmount
                            + " rewardName=" + rewardName
                            + " errorCode=" + errorCode
                            + " errorMsg=" + errorMsg
                )

                // The reward is granted only when verified; nulling the callback means that, of
                // this and onRewardArrived, only the first valid report reaches the caller.
                if (rewardVerify) {
                    mRewardAdCallback?.onRewardArrived()
                    mRewardAdCallback = null
                }
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {

                Log.i(TAG, "RewardVideoAd 完成激励 onRewardArrived key: $key ")

                Log.i(TAG, "isRewardValid=$isRewardValid rewardType=$rewardType extraInfo=$extraInfo")

                // Same single-delivery rule as onRewardVerify, keyed on isRewardValid.
                if (isRewardValid) {
                    mRewardAdCallback?.onRewardArrived()
                    mRewardAdCallback = null
                }
            }

            override fun onSkippedVideo() {

                Log.i(TAG, "RewardVideoAd onSkippedVideo key: $key ")

                /**************** 事件上报 ****************/

                AdEventTracker.create("AD_SKIP")
                    .setAdCode(key)
                    .setAdType("reward")
                    .setShowEcpm(rewardAd.mediationManager.showEcpm)
                    .track()


            }
        })
        // Playback starts immediately once the listener is in place, using the activity captured
        // at the start of this method.
        rewardAd.showRewardVideoAd(activity)

    }
}
