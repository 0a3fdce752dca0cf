package com.ixbevia.youth.camera.bean

/** The one-key sign-in result: the carrier token sent to flash login. */
class FlashTokenBean {
    var token: String? = null
}
