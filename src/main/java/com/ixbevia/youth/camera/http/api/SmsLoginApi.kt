package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** POST phone + SMS code (an unknown phone is registered) → data: UserBean. */
class SmsLoginApi(val phone: String, val code: String) : IRequestApi {
    override fun getApi(): String = UrlConfig.smsLoginUrl
}
