/*
 * Handles ad SDK startup. initTTAdSdk builds a TTAdConfig with mediation enabled and starts
 * TTAdSdk.init with a TTAdInitCallback. The volatile success flag and checkAllowShowAd are gates
 * that SplashAdManager.loadHotSplashAd checks before it shows an ad.
 */
package com.ixbevia.youth.camera.manager.ad

import android.content.Context
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.youth.camera.login.UserManager
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment

object TTAdManagerHolder {
    
    /**
     * Volatile, so a value written on one thread is seen by isSuccess on another. Nothing in this
     * object sets it.
     */
    @Volatile
    var success = false

    @JvmStatic
    fun isSuccess() = success
    
    fun initTTAdSdk(context: Context) {
        // 初始化配置
        val config = TTAdConfig.Builder()
            .appId("YOUR_APP_ID") // ① 替换 appId
            .useTextureView(true)
            .appName("年华相机")// ② 替换 appName
            .supportMultiProcess(true)
            .titleBarTheme(-1)
            .allowShowNotify(false)
            .useMediation(true)
            .setMediationConfig(
                MediationConfig.Builder()
                    .setMediationConfigUserInfoForSegment(object : MediationConfigUserInfoForSegment() {
                        // Falls back to an empty string because the override must return a
                        // non-null String while the user id may be null.
                        override fun getUserId(): String {
                            return UserManager.getInstance().getUserId() ?: ""
                        }
                    })
                    .build()
            )
            .debug(LibInitializer.isDebug())
            .build()

        // 初始化 SDK
        TTAdSdk.init(context, config, TTAdInitCallback())

    }
    
    /**
     * Returns true with no condition, so in loadHotSplashAd only the other two checks decide.
     */
    @JvmStatic
    fun checkAllowShowAd(): Boolean {
        return true
    }
}
