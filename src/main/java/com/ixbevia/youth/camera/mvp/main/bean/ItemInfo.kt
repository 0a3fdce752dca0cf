package com.ixbevia.youth.camera.mvp.main.bean

/** A feature cell of the home grid; isValid false shows it as "coming soon". */
class ItemInfo {
    var img: String? = null
    var titleColor: String? = null
    var bgColor: String? = null
    var arrow: String? = null
    var title: String? = null
    var url: String? = null
    var isValid: Boolean = false
}
