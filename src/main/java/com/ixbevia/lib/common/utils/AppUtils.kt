/*
 * Reports whether a package is installed by asking PackageManager for its info.
 * LibInitializer.init must run first.
 */
package com.ixbevia.lib.common.utils

import android.content.pm.PackageManager
import com.ixbevia.lib.common.core.LibInitializer

object AppUtils {
    fun isAppInstalled(pkg: String): Boolean = try {
        LibInitializer.getContext().packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
