/*
 * On UaCacheLoader's update signal, clears the updating flag, marks the UA as ready, and
 * overwrites the cached value with a freshly built default user agent plus the common suffix.
 */
package com.ixbevia.youth.camera.login

import android.webkit.WebSettings
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.utils.UaUtils

internal class UserAgentCallback : UaCacheLoader.UaCacheListener {
    override fun onUaCacheUpdated() {
        UserAgentCache.setUaUpdating(false)
        UserAgentCache.setUaReady(true)
        DataManager.getInstance().putString(
                UserAgentCache.KEY_UA_CACHE,
                UaUtils.appendCommonUa(
                    WebSettings.getDefaultUserAgent(
                        LibInitializer.getApplication()
                    )
                )
            )
    }
}
