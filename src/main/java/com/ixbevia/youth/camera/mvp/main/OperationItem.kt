package com.ixbevia.youth.camera.mvp.main

/** An entry of the Me tab's operation list (position "nianhuacamera_mine_list"). */
class OperationItem {
    var iconUrl: String? = null
    var title: String? = null
    var url: String? = null
}
