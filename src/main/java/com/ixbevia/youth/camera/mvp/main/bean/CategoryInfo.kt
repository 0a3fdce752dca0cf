package com.ixbevia.youth.camera.mvp.main.bean

/** A material category with its materials. */
class CategoryInfo {
    var category: String? = null
    var isSelect: Boolean = false
    var childNodeList: List<ChildNode> = ArrayList()
}
