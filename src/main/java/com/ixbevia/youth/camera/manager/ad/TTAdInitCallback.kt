package com.ixbevia.youth.camera.manager.ad

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixbevia.youth.camera.base.event.EventMessage
import org.greenrobot.eventbus.EventBus

/** Stores the ad SDK start-up result and posts it as the sticky "TT_AD_INIT_RESULT" event (the splash waits for it). */
class TTAdInitCallback : TTAdSdk.InitCallback {
    override fun success() {
        onResult(true)
    }

    override fun fail(code: Int, msg: String?) {
        Log.i("TTAdInitCallback", "ad sdk init failed code=$code msg=$msg")
        onResult(false)
    }

    private fun onResult(ok: Boolean) {
        TTAdManagerHolder.success = ok
        EventBus.getDefault().postSticky(EventMessage("TT_AD_INIT_RESULT", ok))
    }
}
