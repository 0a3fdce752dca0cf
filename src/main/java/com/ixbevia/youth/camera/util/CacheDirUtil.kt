package com.ixbevia.youth.camera.util

import com.ixbevia.lib.common.core.LibInitializer
import java.io.File

object CacheDirUtil {
    /** The folder [name] in the app's cache dir, created if missing. */
    fun getDir(name: String): String =
        File(LibInitializer.getContext().cacheDir, name).apply { mkdirs() }.absolutePath
}
