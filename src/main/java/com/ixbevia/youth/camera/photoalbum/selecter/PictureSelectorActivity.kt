/*
 * On start the picker queries all media-store images once, groups them into albums and builds one
 * ViewPager page per album, bound to the tab layout. Every exit that returns a picture goes
 * through pick, which sets RESULT_OK with IMAGE_PATH and finishes. That happens for a tapped grid
 * cell or for an OK result from TakeCameraActivity. The opening time is also recorded in a
 * companion field that startTime() reads.
 */
package com.ixbevia.youth.camera.photoalbum.selecter

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.base.recycler.grid
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.binding.PictureSelectorBinding
import com.ixbevia.youth.camera.photoalbum.camerax.TakeCameraActivity
import com.ixbevia.youth.camera.util.ext.setOnClick

/**
 * The photo picker: one tab per album of the media store, each a grid of its images. A tapped
 * image (or a picture taken with the camera) is returned as the result extra [IMAGE_PATH].
 */
@Route(path = "/photo/PictureSelectorActivity")
class PictureSelectorActivity : BaseBindingActivity<PictureSelectorBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Kept in the companion, so all instances share it and it outlives this activity, and each
        // opening overwrites it.
        startTime = System.currentTimeMillis()
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        binding.btnBlack.setOnClickListener { finish() }
        binding.btnTakePic.setOnClick {
            startActivityForResult(Intent(this, TakeCameraActivity::class.java), REQUEST_TAKE_PIC)
        }
        binding.viewPager.adapter = AlbumPagerAdapter(loadAlbums())
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra(IMAGE_PATH)
        // A cancelled camera, or a result without a path, leaves the picker open.
        if (requestCode == REQUEST_TAKE_PIC && resultCode == RESULT_OK && path != null) pick(path)
    }

    private fun pick(path: String) {
        setResult(RESULT_OK, Intent().putExtra(IMAGE_PATH, path))
        finish()
    }

    /** Image paths grouped by album name, newest first. */
    private fun loadAlbums(): List<Pair<String, List<String>>> {
        // LinkedHashMap keeps albums in first-seen order, and the rows come newest first, so the
        // album with the newest image becomes the first tab.
        val albums = LinkedHashMap<String, MutableList<String>>()
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped.
                val path = cursor.getString(0) ?: continue
                // Images without an album name all go into one group under a fixed fallback name.
                albums.getOrPut(cursor.getString(1) ?: "其他") { mutableListOf() }.add(path)
            }
        }
        // A null cursor or an empty media store gives no albums and so no pages.
        return albums.map { it.key to it.value }
    }

    private inner class AlbumPagerAdapter(private val albums: List<Pair<String, List<String>>>) : PagerAdapter() {
        override fun getCount() = albums.size

        override fun getPageTitle(position: Int) = albums[position].first

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * Each page is a fresh three-column grid built on demand. The grid view itself is returned
         * as the page key, which isViewFromObject compares by identity and destroyItem removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val grid = RecyclerView(container.context)
            grid.grid(3).setup {
                addType<String>(R.layout.item_picture_selector)
                onBind { ImageLoader.load(findView(R.id.pictureImage), getModel<String>()) }
                // Tapping a cell ends the picker with that cell's path.
                onClick(R.id.pictureImage) { pick(getModel()) }
            }.models = albums[position].second
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    companion object {
        const val IMAGE_PATH = "IMAGE_PATH"
        private const val REQUEST_TAKE_PIC = 1
        private var startTime = 0L

        /** When the picker was last opened (ms). */
        fun startTime() = startTime
    }
}
