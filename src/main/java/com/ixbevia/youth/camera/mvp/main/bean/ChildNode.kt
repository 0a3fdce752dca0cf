package com.ixbevia.youth.camera.mvp.main.bean

import java.io.Serializable

/**
 * A material in a category. downloadState: 0 downloading, 1 waiting, 2 on disk, 3 not on disk;
 * type: 0 material, 200 ad slot; limit "vip" locks it.
 */
class ChildNode : Serializable {
    var id: String? = null
    var isSelect: Boolean = false
    var position: Int = 0
    var cover: String? = null
    var btn: String? = null
    var limit: String? = null
    var img: String? = null
    var downloadState: Int = 0
    var type: Int = 0
}
