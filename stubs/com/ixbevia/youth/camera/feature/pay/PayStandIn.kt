// Stand-in for the Alipay and WeChat Pay SDKs, written for this project.
package com.ixbevia.youth.camera.feature.pay

import com.ixbevia.youth.camera.bean.PayEntity

/**
 * Stands in for the Alipay and WeChat Pay SDKs. There is no payment app here, so an order comes back
 * unpaid; only a test can pay one, by setting [payer].
 */
object PayStandIn {
    var payer: ((order: PayEntity, payType: String) -> Boolean)? = null

    /** Returns whether [order] was paid through the channel [payType] ("0" Alipay, "1" WeChat). */
    fun pay(order: PayEntity, payType: String): Boolean = payer?.invoke(order, payType) ?: false
}
