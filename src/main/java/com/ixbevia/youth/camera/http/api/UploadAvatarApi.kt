package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig
import java.io.File

/** POST (multipart) an avatar image → data: UrlBean. */
class UploadAvatarApi(val file: File) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/upload/v1/avatar"
}
