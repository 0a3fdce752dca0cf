/*
 * Names the order-state endpoint; business and orderId are sent as the request's fields.
 */
package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** GET an order's state → data: OrderStatusBean. */
class OrderStateApi(val business: String, val orderId: String) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/pay/v1/order/state"
}
