package com.ixbevia.youth.camera.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Prepares a picked picture for the avatar upload: scales it down to at most [MAX_SIDE] px and
 * writes it as a JPEG into the cache; the file goes to [UploadCallback.onAvatarUploaded].
 */
class Uploader private constructor(private val context: Context) {
    private var path: String? = null
    private var callback: UploadCallback? = null

    fun load(path: String) = apply { this.path = path }

    fun listener(callback: UploadCallback) = apply { this.callback = callback }

    fun start() {
        callback?.onStart()
        runCatching {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: error("cannot decode $path")
            val file = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            file
        }.onSuccess { callback?.onAvatarUploaded(it) }.onFailure { callback?.onError(it) }
    }

    companion object {
        private const val MAX_SIDE = 512

        fun with(context: Context) = Uploader(context)
    }
}
