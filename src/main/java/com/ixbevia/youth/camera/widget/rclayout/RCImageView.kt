/*
 * Draws the image, then a stroke rectangle over it using the width and colour set through the
 * setters, each of which redraws.
 */
package com.ixbevia.youth.camera.widget.rclayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView with an optional border (stroke width 0 = none). */
class RCImageView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = strokePaint.strokeWidth
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: width 4 draws from 2 to width-2.
        if (w > 0) canvas.drawRect(w / 2, w / 2, width - w / 2, height - w / 2, strokePaint)
    }
}
