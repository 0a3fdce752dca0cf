package com.ixbevia.youth.camera.bean

/** orderStatus: 0 unpaid, 1 paid, 3 refunded. */
class OrderStatusBean {
    var orderStatus: Int? = null
}
