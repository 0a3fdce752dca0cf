package com.ixbevia.youth.camera.widget.sticker

import android.view.MotionEvent

/** Dragging the icon zooms and rotates the current sticker around its centre. */
open class StickerIconListener {
    open fun onActionMove(view: StickerView, event: MotionEvent) {
        view.zoomAndRotateCurrentSticker(event)
    }
}
