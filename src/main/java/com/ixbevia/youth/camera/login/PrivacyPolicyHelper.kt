package com.ixbevia.youth.camera.login

import android.util.Log
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.privacy.agreement.PrivacyConfig

/** Holds the SDKs back until the user agrees to the privacy policy. */
object PrivacyPolicyHelper {
    private const val TAG = "PrivacyPolicyHelper"
    private var sdksStarted = false

    /** Consent is still missing: the splash asks for it (PrivacyConfig.check) before anything else. */
    fun show() {
        Log.i(TAG, "privacy consent pending, SDKs wait for it")
    }

    /** Stores consent and starts the ad, one-key sign-in and analytics SDKs once per process. */
    fun onAgreed() {
        PrivacyConfig.getInstance().setAgreed()
        if (sdksStarted) return
        sdksStarted = true
        val context = LibInitializer.getContext()
        TTAdManagerHolder.initTTAdSdk(context)
        ShanYanLoginManager.init(context)
        GravityEngineManager.init()
    }
}
