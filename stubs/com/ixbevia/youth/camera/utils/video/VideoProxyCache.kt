// Stand-in for a caching video proxy, written for this project: a pass-through, the player streams the original url.
package com.ixbevia.youth.camera.utils.video

import android.content.Context

object VideoProxyCache {
    fun getProxy(context: Context): VideoProxyCache = this

    fun getProxyUrl(url: String): String = url
}
