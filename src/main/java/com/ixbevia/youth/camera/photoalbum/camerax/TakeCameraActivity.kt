/*
 * The camera screen has three ways out: back, the shutter and the album picker. The shutter draws
 * the preview view over black into a bitmap of the view's size, mirrored while front is set. It
 * saves the bitmap as a JPEG at quality 90, with a timestamp name, in the cache folder "camera",
 * then finishes with RESULT_OK. An OK result from the picker is passed on unchanged as this
 * screen's own result.
 */
package com.ixbevia.youth.camera.photoalbum.camerax

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.binding.TakeCameraBinding
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.ixbevia.youth.camera.util.CacheDirUtil
import com.ixbevia.youth.camera.util.ext.setOnClick
import java.io.File

/**
 * The camera screen. The picture is the current frame of the preview view, written to a JPEG in
 * the cache; its path is the result extra PictureSelectorActivity.IMAGE_PATH.
 */
@Route(path = "/photo/TakeCameraActivity")
class TakeCameraActivity : BaseBindingActivity<TakeCameraBinding>() {
    /**
     * Starts true; btnReverse toggles it and takePicture reads it to decide the mirroring.
     */
    private var front = true

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        binding.btnBlack.setOnClickListener { finish() }
        binding.btnReverse.setOnClickListener { front = !front }
        binding.takePic.setOnClick { takePicture() }
        binding.btnPicAlbum.setOnClick {
            startActivityForResult(Intent(this, PictureSelectorActivity::class.java), REQUEST_ALBUM)
        }
    }

    private fun takePicture() {
        val preview = binding.cameraPreviewView
        // Needs the preview already laid out, since createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        // The front camera's picture is mirrored, as its preview is.
        if (front) canvas.scale(-1f, 1f, bitmap.width / 2f, 0f)
        // Drawn after the scale so the mirroring applies; on a 1080-px-wide bitmap the flip is
        // around x = 540.
        preview.draw(canvas)
        val file = File(CacheDirUtil.getDir("camera"), "IMG_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, Intent().putExtra(PictureSelectorActivity.IMAGE_PATH, file.absolutePath))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            // The picker's data, which holds IMAGE_PATH, is passed through as is, and a cancelled
            // picker leaves this screen open.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_ALBUM = 1
    }
}
