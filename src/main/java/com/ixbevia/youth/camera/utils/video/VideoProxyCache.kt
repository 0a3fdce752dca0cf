package com.ixbevia.youth.camera.utils.video

import android.content.Context

/** Pass-through stand-in for a caching video proxy: the player streams the original url. */
object VideoProxyCache {
    fun getProxy(context: Context): VideoProxyCache = this

    fun getProxyUrl(url: String): String = url
}
