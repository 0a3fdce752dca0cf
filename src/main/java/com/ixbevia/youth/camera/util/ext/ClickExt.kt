package com.ixbevia.youth.camera.util.ext

import android.os.SystemClock
import android.view.View

private const val CLICK_INTERVAL_MS = 500L

/** Click listener that ignores a click within 500 ms of the last one it passed on. */
fun <T : View> T.setOnClick(onClick: (T) -> Unit) {
    var last = -CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL_MS) {
            last = now
            onClick(this)
        }
    }
}
