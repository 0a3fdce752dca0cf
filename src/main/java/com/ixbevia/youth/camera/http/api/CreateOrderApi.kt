package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** POST a member order (payType "0" Alipay, "1" WeChat) → data: PayEntity. */
class CreateOrderApi(val skuId: String, val payType: String, val type: Int) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/pay/v1/order/create"
}
