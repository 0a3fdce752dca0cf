package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** GET the newest version for the installed versionCode → data: VersionBean, null when none is newer. */
class UpdateCheckApi(val versionCode: Long) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/config/v1/version"
}
