package com.ixbevia.youth.camera.bean

/** A created order, polled by PayResultTask. */
class PayEntity(var business: String? = null, var orderId: String? = null)
