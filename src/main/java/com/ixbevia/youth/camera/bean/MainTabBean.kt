package com.ixbevia.youth.camera.bean

/** One bottom tab from the tab config. */
class MainTabBean {
    var tabId: String? = null
    var title: String? = null
}
