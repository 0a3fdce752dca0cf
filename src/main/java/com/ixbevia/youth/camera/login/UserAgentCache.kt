/*
 * Stores the default WebView user agent, with the common suffix added, in DataManager and starts
 * at most one refresh per process through UaCacheLoader. The first read builds and saves the value
 * on the calling thread. Later reads return the saved value and start a refresh if none is running
 * or finished.
 */
package com.ixbevia.youth.camera.login

import android.webkit.WebSettings
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.utils.UaUtils

object UserAgentCache {
    const val KEY_UA_CACHE = "ua_cache_key"
    private var uaReady = false
    private var uaUpdating = false

    fun isUaReady(): Boolean {
        return uaReady
    }

    fun isUaUpdating(): Boolean {
        return uaUpdating
    }

    fun setUaReady(uaReady: Boolean) {
        this.uaReady = uaReady
    }

    fun setUaUpdating(uaUpdating: Boolean) {
        this.uaUpdating = uaUpdating
    }

    val userAgent: String
        /**
         * 获取动态更新的UA
         */
        get() = readUserAgent()

    /**
     * 读取UA缓存
     */
    private fun readUserAgent(): String {
        var ua: String? = DataManager.getInstance().getString(KEY_UA_CACHE)
        // A missing entry is built and saved without starting a refresh, so the first read leaves
        // both flags untouched.
        if (ua == null) {
            ua = UaUtils.appendCommonUa(
                WebSettings.getDefaultUserAgent(
                    LibInitializer.getApplication()
                )
            )
            DataManager.getInstance().putString(KEY_UA_CACHE, ua)
        } else {
            // The cached value is returned as it is, even while the refresh it starts is still
            // pending.
            refreshUserAgentCache()
        }
        return ua
    }

    /**
     * 缓存UA，该方法内判断ua是否更新，如有更新则更新缓存
     */
    private fun refreshUserAgentCache() {
        if (isUaUpdating() || isUaReady()) return
        setUaUpdating(true)
        UaCacheLoader.requestUpdate(UserAgentCallback())
    }
}
