/*
 * Width and height in pixels from the given context's current display metrics, which follow the
 * current orientation.
 */
package com.ixbevia.youth.camera.utils

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(ctx: Context): Int = ctx.resources.displayMetrics.widthPixels

    fun getScreenHeight(ctx: Context): Int = ctx.resources.displayMetrics.heightPixels
}
