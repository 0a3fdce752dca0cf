package com.ixbevia.youth.camera.utils

/** Adds the app's own marker (app name and channel) to a WebView user agent. */
object UaUtils {
    fun appendCommonUa(ua: String): String = "$ua YouthCamera/${ChannelHelper.getChannel()}"
}
