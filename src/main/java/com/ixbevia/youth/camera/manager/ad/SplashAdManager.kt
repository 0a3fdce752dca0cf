/*
 * Loads splash ads through TTAdSdk and puts them on screen through a SplashAdCallback, and also
 * offers a hot-start path that shows a SplashDialog over an activity that is already running.
 * loadSplashAd requests an ad sized to the screen and, on success, hands it to showSplashAd, while
 * error and timeout go straight to callback.onFail. showSplashAd owns the shared isAdShowing flag.
 * It sets the flag before the view is handed over and clears it on click, skip or time-over, and
 * each of those then calls toMainAct. adStartTime is set when the ad shows and is read at
 * time-over to report how long it played.
 */
package com.ixbevia.youth.camera.manager.ad

import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.SplashDialog
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.login.util.TimeUtils
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.utils.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd

object SplashAdManager {
    
    private const val TAG = "SplashAdManager"
    
    /**
     * Shared guard against two splash ads at once. It is internal, so other code in the same
     * module can read and clear it too.
     */
    internal var isAdShowing = false
    /**
     * Holds the TimeUtils.now() value taken in onAdShow and keeps the last shown ad's start until
     * the next onAdShow. AD_PLAY_END subtracts it to get the duration.
     */
    internal var adStartTime = 0L
    
    internal var mActivityCount = 0
    /**
     * A plain flag with no effect inside this object: setNeedShow and isNeedShow only store and
     * return it.
     */
    private var needShow = false
    
    /**
     * Registers a new AdLifecycleCallbacks on every call, so calling it twice on the same
     * Application registers two instances.
     */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(AdLifecycleCallbacks())
    }
    
    fun setNeedShow(needShow: Boolean) {
        this.needShow = needShow
    }
    
    fun isNeedShow(): Boolean {
        return needShow
    }
    
    /**
     * The hot-start splash shows only when the ad gate passes, TTAdManagerHolder.isSuccess() is
     * true and an ad channel exists. An activity that is not an AppCompatActivity gets nothing. On
     * dismiss, loadAd runs only if the activity is a MainActivity.
     */
    fun loadHotSplashAd(activity: Activity) {
        if (TTAdManagerHolder.checkAllowShowAd() && TTAdManagerHolder.isSuccess() && ADChannelInfo.getAdChannel() != null) {
            if (activity is AppCompatActivity) {
                Log.i(TAG, "热广告启动")
                val splashDialog = SplashDialog(activity, object : SplashDialog.DismissListener {
                    override fun onDismiss() {
                        (activity as? MainActivity)?.loadAd()
                    }
                })
                splashDialog.show()
            }
        }
    }
    
    /**
     * Builds an AdSlot whose accepted image size is the full screen width and height, then loads
     * asynchronously. Every outcome first logs an AD_LOAD event, and codeId.toString() turns a
     * null code into the text "null".
     */
    fun loadSplashAd(activity: AppCompatActivity, codeId: String?, callback: SplashAdCallback) {
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))
            .build()
        
        adNativeLoader.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(TAG, "loadSplashAd onError code = $code msg = $message")
                AdEventTracker.create("AD_LOAD")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .track()
                // On an SDK error, onFail gets 0 plus the SDK's own code and message.
                callback.onFail(0, code, message)
            }
            
            override fun onTimeout() {
                Log.i(TAG, "loadSplashAd onTimeout")
                AdEventTracker.create("AD_LOAD")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .track()
                // The leading 1 marks a timeout; every other failure from this object passes 0, so
                // callers can tell the two apart by the first argument.
                callback.onFail(1, -1, null)
            }
            
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Log.i(TAG, "loadSplashAd onSplashAdLoad")
                AdEventTracker.create("AD_LOAD")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .track()
                // Passes the ad on even when it is null, because showSplashAd turns null into
                // onFail.
                showSplashAd(codeId, ad, callback)
            }
        })
    }
    
    internal fun showSplashAd(codeId: String?, ttSplashAd: TTSplashAd?, callback: SplashAdCallback) {
        // A null ad, or a second one that arrives while isAdShowing is true, is reported as onFail
        // so the caller moves on. Click, skip, time-over and closing a SplashDialog clear the flag.
        if (ttSplashAd == null) {
            callback.onFail(0, -1, "no splash ad")
            return
        }
        if (isAdShowing) {
            callback.onFail(0, -1, "splash ad already showing")
            return
        }
        
        // Set before the listener and view are handed over, so a second ad that arrives meanwhile
        // fails fast.
        isAdShowing = true
        ttSplashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                Log.i("SplashActivity", "-- onAdClicked --")
                AdEventTracker.create("AD_CLICK")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .setShowEcpm(ttSplashAd.mediationManager.showEcpm)
                    .track()
                // Click, skip and time-over each clear the flag before toMainAct, so a later ad is
                // not rejected as already showing.
                isAdShowing = false
                callback.toMainAct()
            }
            
            override fun onAdShow(view: View?, type: Int) {
                Log.i("SplashActivity", "-- onAdShow --")
                // Start time for the play duration reported in onAdTimeOver.
                adStartTime = TimeUtils.now()
                AdEventTracker.create("AD_SHOW")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .setShowEcpm(ttSplashAd.mediationManager.showEcpm)
                    .track()
                // 开屏广告播放开始
                AdEventTracker.create("AD_PLAY_START")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .setShowEcpm(ttSplashAd.mediationManager.showEcpm)
                    .track()
            }
            
            override fun onAdSkip() {
                Log.i("SplashActivity", "-- onAdSkip --")
                AdEventTracker.create("AD_SKIP")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .setShowEcpm(ttSplashAd.mediationManager.showEcpm)
                    .track()
                isAdShowing = false
                callback.toMainAct()
            }
            
            override fun onAdTimeOver() {
                Log.i("SplashActivity", "-- onAdTimeOver --")
                // Duration is now minus adStartTime, cast to Int, in TimeUtils.now() units. For
                // example, a show at 10000 and a time-over at 15000 give 5000.
                AdEventTracker.create("AD_PLAY_END")
                    .setAdCode(codeId.toString())
                    .setAdType("splash")
                    .setShowEcpm(ttSplashAd.mediationManager.showEcpm)
                    .setDuration((TimeUtils.now() - adStartTime).toInt())
                    .setPlayOver(true)
                    .track()
                isAdShowing = false
                callback.toMainAct()
            }
        })
        
        // The view is taken only after the listener is set, and it is passed with codeId as text;
        // the callback decides where the view goes.
        val view = ttSplashAd.getSplashView()
        callback.addSplashAdView(view, codeId.toString())
    }
}
