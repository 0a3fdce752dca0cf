package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET the member-page marquee → data: List<String>. */
class BarrageDataApi : IRequestApi {
    override fun getApi(): String = UrlConfig.barrageDataUrl
}
