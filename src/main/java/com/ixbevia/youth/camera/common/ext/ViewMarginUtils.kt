package com.ixbevia.youth.camera.common.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

object ViewMarginUtils {
    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(l, t, r, b) }
    }
}
