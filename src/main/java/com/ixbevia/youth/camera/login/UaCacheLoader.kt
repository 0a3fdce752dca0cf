package com.ixbevia.youth.camera.login

import android.os.Handler
import android.os.Looper

/** Defers a user-agent refresh to a later turn of the main loop, where the listener rebuilds the cached UA. */
object UaCacheLoader {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun requestUpdate(listener: UaCacheListener) {
        mainHandler.post { listener.onUaCacheUpdated() }
    }

    interface UaCacheListener {
        fun onUaCacheUpdated()
    }
}
