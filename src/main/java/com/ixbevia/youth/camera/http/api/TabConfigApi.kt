package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET the bottom tabs → data: TabData. */
class TabConfigApi : IRequestApi {
    override fun getApi(): String = UrlConfig.tabConfigUrl
}
