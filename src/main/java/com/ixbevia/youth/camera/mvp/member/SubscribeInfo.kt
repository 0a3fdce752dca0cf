package com.ixbevia.youth.camera.mvp.member

/** One example on the member page: a picture and its caption. */
class SubscribeInfo {
    var cover: String? = null
    var title: String? = null
}
