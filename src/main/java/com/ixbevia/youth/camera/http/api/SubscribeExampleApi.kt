package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** GET member-page examples → data: [{cover, title}]. */
class SubscribeExampleApi : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/member/v1/examples"
}
