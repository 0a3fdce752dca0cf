// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written for this project: no network and no
// real ads; loads answer on the main thread with placeholder ads, so the app's ad paths run and a test can drive them.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** Shared helpers of the ad stand-in. */
internal object AdStage {

    const val INTERACTION_TYPE = 1

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun postDelayed(delayMs: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
    }

    /** A coloured "AD" label; [onShown] runs the first time it is attached to a window. */
    fun view(context: Context, color: Int, onShown: (View) -> Unit): TextView = TextView(context).apply {
        text = "AD"
        textSize = 20f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(color)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                onShown(v)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
