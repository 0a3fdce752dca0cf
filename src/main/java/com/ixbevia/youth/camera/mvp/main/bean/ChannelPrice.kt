package com.ixbevia.youth.camera.mvp.main.bean

/** A member price tier; type 1 = trial with auto-renewal at memberDebitPrice. Prices are display strings. */
class ChannelPrice {
    var isSelect: Boolean = false
    var skuId: String? = null
    var type: Int = 0
    var desc: String? = null
    var memberPrice: String? = null
    var memberOriginalPrice: String? = null
    var memberDebitPrice: String? = null
    var cornerUrl: String? = null
}
