package com.ixbevia.youth.camera.bean

/** A preload request for one ad slot. */
class PreAdInfo {
    var key: String? = null
    var width: Int = 0
    var height: Int = 0
    var count: Int = 0
    var userId: String? = null
    var businessType: Int = 0
}
