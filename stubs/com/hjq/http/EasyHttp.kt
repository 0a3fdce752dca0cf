// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: the entry point.
// Requests run on OkHttp (the client given to EasyConfig) on its worker threads; replies are read with Gson and handed
// to the listener on the main thread, unless the request's LifecycleOwner has been destroyed by then.
package com.hjq.http

import androidx.lifecycle.LifecycleOwner
import com.hjq.http.request.DownloadRequest
import com.hjq.http.request.HttpRequest

object EasyHttp {

    @JvmStatic
    fun get(owner: LifecycleOwner) = HttpRequest(owner, post = false)

    @JvmStatic
    fun post(owner: LifecycleOwner) = HttpRequest(owner, post = true)

    @JvmStatic
    fun download(owner: LifecycleOwner) = DownloadRequest(owner)

    /** Cancels the waiting and running requests given [tag]; they get no callback. */
    @JvmStatic
    fun cancel(tag: Any) {
        val dispatcher = EasyConfig.current.dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls()).filter { it.request().tag() == tag }.forEach { it.cancel() }
    }
}
