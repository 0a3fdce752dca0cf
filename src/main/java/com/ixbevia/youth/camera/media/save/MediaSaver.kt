/*
 * Adds an image row to MediaStore, copies the file's bytes into it, and reports through the
 * callback, on the calling thread, whether every step succeeded.
 */
package com.ixbevia.youth.camera.media.save

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ixbevia.lib.common.core.LibInitializer
import java.io.File

object MediaSaver {
    /** Copies the image at [path] into the photo album as [displayName]; [onResult] tells whether it worked. */
    fun saveImage(path: String, displayName: String, onResult: (Boolean) -> Unit) {
        val resolver = LibInitializer.getContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            // The type follows the name, ignoring case: "a.PNG" gives image/png; any other ending,
            // ".jpeg" included, gives image/jpeg.
            put(MediaStore.Images.Media.MIME_TYPE, if (displayName.endsWith(".png", true)) "image/png" else "image/jpeg")
            // RELATIVE_PATH is only set from Android Q on, placing the image in the Pictures
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        // A null uri or stream (through !!) or an unreadable source file throws inside
        // runCatching, so each of these ends as false.
        val saved = runCatching {
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { out -> File(path).inputStream().use { it.copyTo(out) } }
        }.isSuccess
        onResult(saved)
    }
}
