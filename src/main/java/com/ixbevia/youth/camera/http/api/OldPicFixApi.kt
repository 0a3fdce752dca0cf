package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig
import java.io.File

/** POST (multipart) old-photo restoration → data: UrlBean of the result; 10101 = no face. */
class OldPicFixApi(val image: File) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/effect/v1/oldPicFix"
}
