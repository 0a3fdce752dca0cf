package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET the signed-in user (token header) → data: UserBean. */
class UserInfoApi : IRequestApi {
    override fun getApi(): String = UrlConfig.userInfoUrl
}
