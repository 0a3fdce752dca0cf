package com.ixbevia.youth.camera.mvp.effect

/** Choice made in NoFaceDialog: 0 = pick another photo, 1 = close. */
interface NoFaceDialogListener {
    fun dialogListener(position: Int)
}
