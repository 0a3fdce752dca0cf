/*
 * Loads the URL into the view with Glide, which ties the request to the view's host lifecycle.
 */
package com.ixbevia.youth.camera.base.image

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(iv: ImageView, url: String?) {
        Glide.with(iv).load(url).into(iv)
    }
}
