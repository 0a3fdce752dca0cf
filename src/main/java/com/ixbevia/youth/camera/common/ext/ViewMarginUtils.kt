/*
 * Sets all four margins of a view in one call, in pixels, through its MarginLayoutParams.
 */
package com.ixbevia.youth.camera.common.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

object ViewMarginUtils {
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(left, top, right, bottom) }
    }
}
