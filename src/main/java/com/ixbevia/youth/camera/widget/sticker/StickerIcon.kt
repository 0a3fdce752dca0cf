/*
 * Draws its drawable centred on the point it is given each frame and remembers that point.
 * contains then tests touches against the spot last drawn.
 */
package com.ixbevia.youth.camera.widget.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A handle drawn at a corner of the current sticker; [gravity] 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom.
 */
class StickerIcon(private val drawable: Drawable?, val gravity: Int) {
    var listener: StickerIconListener? = null
        private set
    private var x = 0f
    private var y = 0f
    /**
     * Half the intrinsic width, or 24 when there is no drawable or its width is not positive.
     */
    private val radius: Int get() = (drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 48) / 2

    fun setIconListener(listener: StickerIconListener) {
        this.listener = listener
    }

    fun draw(canvas: Canvas, x: Float, y: Float) {
        this.x = x
        this.y = y
        drawable?.setBounds((x - radius).toInt(), (y - radius).toInt(), (x + radius).toInt(), (y + radius).toInt())
        drawable?.draw(canvas)
    }

    fun contains(px: Float, py: Float) = (px - x) * (px - x) + (py - y) * (py - y) <= radius * radius
}
