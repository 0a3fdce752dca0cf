package com.ixbevia.youth.camera.photoalbum.api

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity

/** Opens the photo picker from [activity] and hands the chosen image path to [select]'s callback. */
class PhotoAlbumApi private constructor(private val activity: FragmentActivity?) {
    private var type = 0
    private var tabType = 0

    /** The effect the photo is for (EFFECT_TYPE). */
    fun setType(type: Int) = apply { this.type = type }

    fun setTabType(tabType: Int) = apply { this.tabType = tabType }

    fun select(onPicked: (String) -> Unit) {
        val host = activity ?: return
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = host.activityResultRegistry.register(
            "photo_album_${System.nanoTime()}", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val path = result.data?.getStringExtra(PictureSelectorActivity.IMAGE_PATH)
            if (result.resultCode == Activity.RESULT_OK && path != null) onPicked(path)
        }
        launcher.launch(
            Intent(host, PictureSelectorActivity::class.java)
                .putExtra("EFFECT_TYPE", type)
                .putExtra("TabType", tabType)
        )
    }

    companion object {
        fun with(activity: FragmentActivity?) = PhotoAlbumApi(activity)
    }
}
