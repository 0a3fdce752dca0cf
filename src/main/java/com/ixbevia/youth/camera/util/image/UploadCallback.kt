/*
 * Uploader calls onStart first, then either onAvatarUploaded with the written file or onError.
 */
package com.ixbevia.youth.camera.util.image

import java.io.File

interface UploadCallback {
    fun onStart()
    fun onAvatarUploaded(file: File?)
    fun onError(e: Throwable?)
}
