package com.ixbevia.youth.camera.base

import com.bumptech.glide.Glide
import com.ixbevia.lib.common.core.LibInitializer

object MemoryTrimmer {
    /** Lets Glide release memory for the ComponentCallbacks2 trim [level]. */
    fun trim(level: Int) {
        Glide.get(LibInitializer.getContext()).trimMemory(level)
    }
}
