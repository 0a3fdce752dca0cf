/*
 * Converts dp to pixels with the context's density, rounding half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5, so 28 px.
 */
package com.ixbevia.youth.camera.util.ext

import com.ixbevia.lib.common.core.LibInitializer

object AdConfigUtils {
    fun dp2px(dp: Int): Int = (dp * LibInitializer.getContext().resources.displayMetrics.density + 0.5f).toInt()

    /** null → 0 */
    fun orDefault(value: Int?): Int = value ?: 0
}
