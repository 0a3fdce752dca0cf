/*
 * Holds one nullable url string.
 */
package com.ixbevia.youth.camera.bean

class UrlBean {
    var url: String? = null
}
