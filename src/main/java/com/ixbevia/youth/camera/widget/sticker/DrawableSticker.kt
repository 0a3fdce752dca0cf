package com.ixbevia.youth.camera.widget.sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

/** A drawable placed on a [StickerView] by its own matrix. */
class DrawableSticker(private val drawable: Drawable) {
    val matrix = Matrix()
    val width: Int get() = drawable.intrinsicWidth
    val height: Int get() = drawable.intrinsicHeight

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.restore()
    }

    /** The corners (left-top, right-top, left-bottom, right-bottom) and then the centre, in view coordinates. */
    fun mappedPoints(m: Matrix = matrix): FloatArray {
        val w = width.toFloat()
        val h = height.toFloat()
        return floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h, w / 2, h / 2).also { m.mapPoints(it) }
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val p = floatArrayOf(x, y).also { inverse.mapPoints(it) }
        return p[0] in 0f..width.toFloat() && p[1] in 0f..height.toFloat()
    }
}
