package com.ixbevia.youth.camera.web.bridge.model

/** A pay outcome: result 0 success, -1 fail, 1 cancel. */
class PayResult {
    var result: Int = 0
    var remark: String = ""
}
