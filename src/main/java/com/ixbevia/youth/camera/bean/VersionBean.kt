package com.ixbevia.youth.camera.bean

/** A newer app version offered by the update check. */
class VersionBean {
    var versionCode: Long = 0
    var versionName: String? = null
    var desc: String? = null
    var downloadUrl: String? = null
}
