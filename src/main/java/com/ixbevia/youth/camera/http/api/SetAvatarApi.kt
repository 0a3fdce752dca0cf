package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** POST the encrypted {"avatarUrl"} as the user's avatar. */
class SetAvatarApi(val content: String) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/mine/v1/user/avatar"
}
