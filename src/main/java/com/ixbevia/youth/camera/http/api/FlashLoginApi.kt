package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** POST the encrypted {"token"} of a one-key sign-in → data: ciphertext of an ApiResult<UserBean> JSON. */
class FlashLoginApi(val content: String) : IRequestApi {
    override fun getApi(): String = UrlConfig.flashLoginUrl
}
