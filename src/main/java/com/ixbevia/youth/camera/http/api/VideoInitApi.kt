package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** POST before a reward video → data: the trace id (Long). */
class VideoInitApi(val businessType: Int) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/ad/v1/video/init"
}
