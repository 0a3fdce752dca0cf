package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig
import java.io.File

/** POST (multipart) person cut-out for background [nodeId] → data: UrlBean of the result; 10101 = no face. */
class ChangeBackgroundApi(val image: File, val nodeId: String?) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/effect/v1/changeBackground"
}
