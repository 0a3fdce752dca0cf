/*
 * Offers three buttons: album, camera and cancel. Album and camera dismiss the dialog first and
 * then start PhotoAlbumApi on the given activity, passing onPath through as the result callback.
 */
package com.ixbevia.youth.camera.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.photoalbum.api.PhotoAlbumApi

/** Picks a new avatar from the album or the camera and hands its path to [onPath]. */
class TakePicDialog(private val activity: FragmentActivity, private val onPath: (String?) -> Unit) :
    Dialog(activity, R.style.dialog_privacy) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_take_pic)
        findViewById<View>(R.id.btn_album).setOnClickListener {
            // The dialog is gone before the picker starts, so onPath runs with this dialog already
            // closed.
            dismiss()
            PhotoAlbumApi.with(activity).select(onPath)
        }
        findViewById<View>(R.id.btn_camera).setOnClickListener {
            dismiss()
            PhotoAlbumApi.with(activity).takePhoto(onPath)
        }
        // Cancel only dismisses, so onPath is not called.
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
