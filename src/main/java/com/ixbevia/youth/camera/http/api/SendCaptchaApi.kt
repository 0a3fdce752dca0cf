package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** POST: sends an SMS code to [phone] once the image captcha is answered. */
class SendCaptchaApi(val phone: String, val captchaId: String, val imgCode: String) : IRequestApi {
    override fun getApi(): String = UrlConfig.sendCaptchaUrl
}
