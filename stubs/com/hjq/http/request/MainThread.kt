// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: main-thread delivery.
package com.hjq.http.request

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs [block] on the main thread, and only while [owner] is not destroyed. */
internal fun deliver(owner: LifecycleOwner, block: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) block()
    }
}
