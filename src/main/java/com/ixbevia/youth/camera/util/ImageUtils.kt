package com.ixbevia.youth.camera.util

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.ixbevia.lib.common.core.LibInitializer
import java.io.File

object ImageUtils {
    /** Decodes [file] into a drawable; null when there is no file or it is not an image. */
    fun loadDrawable(file: File?): Drawable? {
        val bitmap = file?.takeIf { it.exists() }?.inputStream()?.use { BitmapFactory.decodeStream(it) } ?: return null
        return BitmapDrawable(LibInitializer.getContext().resources, bitmap)
    }
}
