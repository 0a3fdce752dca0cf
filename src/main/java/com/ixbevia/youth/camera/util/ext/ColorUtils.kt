package com.ixbevia.youth.camera.util.ext

import android.graphics.Color

object ColorUtils {
    /** `#RRGGBB` / `#AARRGGBB` or a colour name; null or unreadable → transparent. */
    fun parseColor(s: String?): Int = try {
        if (s == null) Color.TRANSPARENT else Color.parseColor(s)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }
}
