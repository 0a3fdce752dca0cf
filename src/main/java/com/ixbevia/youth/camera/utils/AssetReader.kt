package com.ixbevia.youth.camera.utils

import com.ixbevia.lib.common.core.LibInitializer

object AssetReader {
    /** The whole text (UTF-8) of a file in assets. */
    fun readAssetFile(fileName: String): String =
        LibInitializer.getContext().assets.open(fileName).bufferedReader().use { it.readText() }
}
