/*
 * Tests the path from choosing a picture to the effect screen under Robolectric. Album is a
 * ContentProvider registered under the "media" authority that keeps its rows in memory. The picker
 * lists those rows, and whatever saves a picture inserts a row into it. openPicker signs in, then
 * walks from the old-photo-fix screen through its confirm dialog to a built
 * PictureSelectorActivity. answer then hands the picker's or the camera's result back to the
 * screen that asked for it. pick and runEffect are shared helpers: one answers a pending picker
 * request, the other runs the effect screen until it hands over or shows the no-face dialog.
 */
package com.ixbevia.youth.camera.photoalbum

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.dialog.NoFaceDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity
import com.ixbevia.youth.camera.mvp.effect.OldPicFixActivity
import com.ixbevia.youth.camera.photoalbum.camerax.TakeCameraActivity
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The photo album (MediaStore images): the rows the picker lists and MediaSaver adds to. */
class Album : ContentProvider() {
    /**
     * Each row pairs its column values with the file behind it. add() and insert() both append
     * here, so insert's ids count every row, including the ones add() put in.
     */
    val rows = mutableListOf<Pair<ContentValues, File>>()

    /**
     * Only the bucket column is set, so any other queried column except DATA comes back as null.
     */
    fun add(photo: File, bucket: String) = rows.add(ContentValues().apply { put(Media.BUCKET_DISPLAY_NAME, bucket) } to photo)

    override fun onCreate() = true
    /**
     * The uri, selection, arguments and sort order are all ignored, and a projection is required
     * (columns!!). Rows come back newest first, so in the first test "face.png", added after
     * "old.png", is row 0. DATA is answered with the file's path.
     */
    override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
        MatrixCursor(columns).apply { rows.reversed().forEach { (v, f) -> addRow(columns!!.map { if (it == Media.DATA) f.path else v.get(it) }) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The file is named from the row count before the append. On an empty album the first
        // insert creates album_0 and returns id 1.
        rows.add(ContentValues(values) to File(context!!.cacheDir, "album_${rows.size}").apply { createNewFile() })
        // The returned id equals the new row count, which makes it 1-based; openFile relies on
        // that.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(rows[ContentUris.parseId(uri).toInt() - 1].second, ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "image/*"
    /**
     * Deletes and updates change nothing and report 0 rows.
     */
    override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0

    companion object {
        /**
         * "media" is the authority of MediaStore's content URIs, so resolver queries and inserts
         * on MediaStore image URIs reach this provider.
         */
        fun install(): Album = Robolectric.buildContentProvider(Album::class.java).create(ProviderInfo().apply { authority = "media" }).get()
    }
}

/** A PNG in the cache (over 64 bytes: the server finds a face). */
fun photo(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    // A 48x48 ARGB bitmap written as PNG at quality 100.
    outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The picker [host] opened answers [path]; returns the intent that follows. */
fun pick(host: Activity, path: String): Intent {
    // Taking the request consumes it, so the nextStartedActivity at the end sees only what the
    // result caused.
    val asked = shadowOf(host).nextStartedActivityForResult
    assertEquals(PictureSelectorActivity::class.java.name, asked.intent.component!!.className)
    // Answers RESULT_OK with IMAGE_PATH set; the host's onActivityResult may then start the next
    // screen, which is returned, or null if it starts none.
    shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(PictureSelectorActivity.IMAGE_PATH, path))
    return shadowOf(host).nextStartedActivity
}

/** Runs the effect screen to its hand-over or "no face" (animations at no duration, or setup() waits for the effect). */
fun runEffect(intent: Intent): Pair<EffectLoadingActivity, Intent?> {
    assertEquals(EffectLoadingActivity::class.java.name, intent.component!!.className)
    // setDurationScale is a hidden static method of ValueAnimator, so it is reached through
    // reflection.
    val scale = ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType)
    // A scale of 0 makes animators jump to their end, so setup() does not have to wait for the
    // effect's animation.
    scale.invoke(null, 0f)
    try {
        val effect = Robolectric.buildActivity(EffectLoadingActivity::class.java, intent).setup().get()
        // Stops when the effect finishes or the latest dialog is a showing NoFaceDialog. When
        // there is no dialog yet, null is not a NoFaceDialog, so pumping goes on.
        pump(30000) { effect.isFinishing || ShadowDialog.getLatestDialog().let { it is NoFaceDialog && it.isShowing } }
        // The intent is null when the effect ended without starting anything, as in the no-face
        // case.
        return effect to shadowOf(effect).nextStartedActivity
    } finally {
        // Restored in finally so an assertion failure does not leave zero durations in place for
        // later tests.
        scale.invoke(null, 1f)
    }
}

@RunWith(RobolectricTestRunner::class)
class PhotoPickTest {
    private fun openPicker(): Pair<OldPicFixActivity, PictureSelectorActivity> {
        Backend.server
        TTAdManagerHolder.success = false
        signIn("test-token-free")
        // The ad flag and sign-in are set before the screen is built, because setup() runs its
        // whole start-up.
        val fix = Robolectric.buildActivity(OldPicFixActivity::class.java).setup().get()
        fix.binding.selectPic.performClick()
        // Selecting a picture first shows a dialog; only its confirm button sends the picker
        // request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // The request is peeked, not taken, so a later answer(fix, picker) can still consume it.
        return fix to Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(fix).peekNextStartedActivityForResult().intent).setup().get()
    }

    /**
     * Relays whatever result `from` set (code and intent) to `host`, answering host's oldest
     * pending request.
     */
    private fun answer(host: Activity, from: Activity) = shadowOf(host).receiveResult(
        shadowOf(host).nextStartedActivityForResult.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent
    )

    @Test
    fun aPickedAlbumImageGoesToTheEffect() {
        val album = Album.install()
        album.add(photo("old.png"), "Screenshots")
        val face = photo("face.png").apply { album.add(this, "Camera") }
        val (fix, picker) = openPicker()
        val albums = picker.binding.viewPager
        pump(500)
        // Buckets are expected with "Camera" first, the bucket of the newest row.
        assertEquals(listOf("Camera", "Screenshots"), (0 until albums.adapter!!.count).map { albums.adapter!!.getPageTitle(it) })
        (albums.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.pictureImage).performClick()
        assertTrue(picker.isFinishing)
        answer(fix, picker)
        assertEquals(face.path, shadowOf(fix).nextStartedActivity.getStringExtra("IMAGE_PATH"))
    }

    @Test
    fun aTakenPhotoGoesToTheEffect() {
        Album.install()
        val (fix, picker) = openPicker()
        picker.binding.btnTakePic.performClick()
        // Peeked, so answer(picker, camera) can later consume the same request.
        val camera = Robolectric.buildActivity(TakeCameraActivity::class.java, shadowOf(picker).peekNextStartedActivityForResult().intent).setup().get()
        camera.binding.btnReverse.performClick()
        camera.binding.takePic.performClick()
        answer(picker, camera)
        assertTrue(camera.isFinishing && picker.isFinishing)
        answer(fix, picker)
        // The path the fix screen passes on must be a file the camera actually wrote, so a
        // non-empty PNG rather than an empty placeholder.
        assertTrue(File(shadowOf(fix).nextStartedActivity.getStringExtra("IMAGE_PATH")!!).length() > 64)
    }

    @Test
    fun anEffectResultClosesAPickerAndACameraStillOpen() {
        Backend.server
        TTAdManagerHolder.success = false
        // Both earlier screens are built directly and left open. The test checks that starting the
        // effect alone makes both finish.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java).setup().get()
        val camera = Robolectric.buildActivity(TakeCameraActivity::class.java).setup().get()
        runEffect(Intent(picker, EffectLoadingActivity::class.java).putExtra("IMAGE_PATH", photo("p.png").path))
        assertTrue(picker.isFinishing && camera.isFinishing)
    }
}
