package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET an image captcha for [phone] → data: CaptchaBean. */
class ImgCaptchaApi(val phone: String) : IRequestApi {
    override fun getApi(): String = UrlConfig.imgCaptchaUrl
}
