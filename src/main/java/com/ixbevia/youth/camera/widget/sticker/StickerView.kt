/*
 * Keeps an ordered list of stickers drawn after the children, with the last one on top. One
 * current sticker has its corner icons drawn at its mapped corners. A touch down records the
 * current matrix and the finger position. Each move rebuilds the matrix from that record: it
 * translates the sticker, or hands off to the icon's listener when the touch began on an icon.
 * Locking stops all of this.
 */
package com.ixbevia.youth.camera.widget.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import java.io.File
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * Draws its children (the background) and [DrawableSticker]s over them; a sticker is dragged with
 * a finger and zoomed/rotated by its icons. [save] writes what is shown, without icons, to a file.
 */
class StickerView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val stickers = mutableListOf<DrawableSticker>()
    private var icons: List<StickerIcon> = emptyList()
    /**
     * When true, touches pass to the children and nothing is dragged.
     */
    private var locked = false
    private var constrained = false
    private var current: DrawableSticker? = null
    private var currentIcon: StickerIcon? = null
    /**
     * Matrix of the current sticker at ACTION_DOWN; moves and zooms start again from it each time,
     * so changes don't accumulate across move events.
     */
    private val downMatrix = Matrix()
    private var downX = 0f
    private var downY = 0f

    fun setIcons(icons: List<StickerIcon>) {
        this.icons = icons
        invalidate()
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /** Keeps the centre of a dragged sticker inside the view. */
    fun setConstrained(constrained: Boolean) {
        this.constrained = constrained
    }

    /** Adds [sticker] scaled to fit and centred ([position] 1 = centre, the one placement offered). */
    fun addSticker(sticker: DrawableSticker, position: Int) {
        // Waits until the view has a size. A 1080x1920 view and a 540x540 sticker give scale
        // min(2, 3.56) = 2, then an offset of (0, 420) centres it.
        doOnLayout {
            val scale = min(width / sticker.width.toFloat(), height / sticker.height.toFloat())
            sticker.matrix.setScale(scale, scale)
            sticker.matrix.postTranslate((width - sticker.width * scale) / 2, (height - sticker.height * scale) / 2)
            stickers.add(sticker)
            current = sticker
            invalidate()
        }
    }

    fun save(file: File) {
        val shown = current
        // Clearing current hides the icons for this one draw; it is restored before writing.
        current = null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        current = shown
        file.parentFile?.mkdirs()
        val format = if (file.extension.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // Extension png gives PNG, anything else JPEG, both at quality 100.
        file.outputStream().use { bitmap.compress(format, 100, it) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        stickers.forEach { it.draw(canvas) }
        val points = current?.mappedPoints() ?: return
        // Each icon's gravity picks its corner: indices 2*gravity and 2*gravity+1 in mappedPoints.
        icons.forEach { it.draw(canvas, points[it.gravity * 2], points[it.gravity * 2 + 1]) }
    }

    /**
     * While unlocked, it takes every gesture from its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = !locked

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Icons count only while a sticker is selected. A down off any icon picks the
                // topmost sticker under the finger, or null, which deselects.
                currentIcon = if (current != null) icons.firstOrNull { it.contains(event.x, event.y) } else null
                if (currentIcon == null) current = stickers.lastOrNull { it.contains(event.x, event.y) }
                current?.let { downMatrix.set(it.matrix) }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves are consumed even with nothing selected.
                val sticker = current ?: return true
                val icon = currentIcon
                if (icon != null) icon.listener?.onActionMove(this, event) else {
                    sticker.matrix.set(downMatrix)
                    sticker.matrix.postTranslate(event.x - downX, event.y - downY)
                    if (constrained) constrain(sticker)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> currentIcon = null
        }
        return true
    }

    /** Scales and turns the current sticker about its centre by how the finger moved since it went down. */
    fun zoomAndRotateCurrentSticker(event: MotionEvent) {
        val sticker = current ?: return
        val p = sticker.mappedPoints(downMatrix)
        val cx = p[8]
        val cy = p[9]
        val downDistance = hypot(downX - cx, downY - cy)
        // A down exactly on the centre would make the next line divide by zero.
        if (downDistance == 0f) return
        // Ratio of the finger's distances from the centre: 100 px at down and 150 px now scale the
        // sticker by 1.5.
        val scale = hypot(event.x - cx, event.y - cy) / downDistance
        val degrees = Math.toDegrees(atan2(event.y - cy, event.x - cx).toDouble() - atan2(downY - cy, downX - cx).toDouble())
        sticker.matrix.set(downMatrix)
        sticker.matrix.postScale(scale, scale, cx, cy)
        sticker.matrix.postRotate(degrees.toFloat(), cx, cy)
    }

    private fun constrain(sticker: DrawableSticker) {
        val p = sticker.mappedPoints()
        // Shift needed to bring the centre back inside: a centre x of -30 gives dx 30.
        val dx = p[8].coerceIn(0f, width.toFloat()) - p[8]
        val dy = p[9].coerceIn(0f, height.toFloat()) - p[9]
        sticker.matrix.postTranslate(dx, dy)
    }
}
