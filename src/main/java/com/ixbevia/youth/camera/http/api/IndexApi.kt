package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET page positions (comma-separated codes) → data.positions[code] = [{id, contentObj, childNode}]. */
class IndexApi(val positions: String) : IRequestApi {
    override fun getApi(): String = UrlConfig.pageModuleDetailUrl
}
