package com.ixbevia.youth.camera.manager.ad

import android.view.View

/** Outcome of a splash ad load from SplashAdManager: fail, finished (go on), or the ad view to show. */
interface SplashAdCallback {
    fun onFail(type: Int, code: Int, msg: String?)
    fun toMainAct()
    fun addSplashAdView(view: View, key: String)
}
