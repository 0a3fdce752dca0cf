package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig
import java.io.File

/** POST (multipart) photo to animation in [style] → data: UrlBean of the result; 10101 = no face. */
class PicToAnimApi(val image: File, val style: String) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/effect/v1/picToAnim"
}
