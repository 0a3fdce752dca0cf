package com.ixbevia.youth.camera.bean

/** An image captcha: image is a Base64 PNG, answered with captchaId. */
class CaptchaBean {
    var captchaId: String? = null
    var image: String? = null
}
