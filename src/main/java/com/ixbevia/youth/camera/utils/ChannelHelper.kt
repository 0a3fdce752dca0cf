/*
 * Reads CHANNEL from the manifest meta-data. Missing meta-data, or a value stored as a non-string
 * (Bundle.getString then returns null), gives the default.
 */
package com.ixbevia.youth.camera.utils

import android.content.Context
import android.content.pm.PackageManager
import com.ixbevia.lib.common.core.LibInitializer

object ChannelHelper {
    /** The application meta-data "CHANNEL", default "nianhua". */
    fun getChannel(context: Context = LibInitializer.getContext()): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: "nianhua"
}
