/*
 * Holds one banner's image and link as optional strings, both null until set.
 */
package com.ixbevia.youth.camera.mvp.main.bean

class IndexBanner {
    var img: String? = null
    var url: String? = null
}
