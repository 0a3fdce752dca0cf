/*
 * A builder-style launcher. with() wraps a possibly null activity, setType and setTabType store
 * the extras, and select and takePhoto both go through open. open registers a one-shot result
 * callback under a unique key and launches the screen with both extras. It calls back only for an
 * OK result that carries a path.
 */
package com.ixbevia.youth.camera.photoalbum.api

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.ixbevia.youth.camera.photoalbum.camerax.TakeCameraActivity
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity

/**
 * Opens the photo picker ([select]) or the camera ([takePhoto]) from [activity]; the callback
 * gets the image path, and is not called when the user backs out.
 */
class PhotoAlbumApi private constructor(private val activity: FragmentActivity?) {
    private var type = 0
    private var tabType = 0

    /** The effect the photo is for (EFFECT_TYPE). */
    fun setType(type: Int) = apply { this.type = type }

    fun setTabType(tabType: Int) = apply { this.tabType = tabType }

    fun select(onPicked: (String) -> Unit) = open(PictureSelectorActivity::class.java, onPicked)

    fun takePhoto(onTaken: (String) -> Unit) = open(TakeCameraActivity::class.java, onTaken)

    private fun open(screen: Class<out Activity>, onPath: (String) -> Unit) {
        // Without an activity nothing opens and the callback never runs.
        val host = activity ?: return
        var launcher: ActivityResultLauncher<Intent>? = null
        // This registry variant is not bound to a lifecycle, so the callback unregisters the
        // launcher by hand on its first result. The nanoTime suffix keeps the keys of repeated
        // calls apart.
        launcher = host.activityResultRegistry.register(
            "photo_album_${System.nanoTime()}", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val path = result.data?.getStringExtra(PictureSelectorActivity.IMAGE_PATH)
            if (result.resultCode == Activity.RESULT_OK && path != null) onPath(path)
        }
        launcher.launch(Intent(host, screen).putExtra("EFFECT_TYPE", type).putExtra("TabType", tabType))
    }

    companion object {
        fun with(activity: FragmentActivity?) = PhotoAlbumApi(activity)
    }
}
