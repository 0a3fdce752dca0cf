package com.ixbevia.youth.camera.bean

/** The tab config reply; isBanana "1" switches the feature on. */
class TabData {
    var tabs: List<MainTabBean?>? = null
    var isBanana: String? = null
}
