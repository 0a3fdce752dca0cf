/*
 * Signs a user in with a phone number in three steps. First an image captcha is loaded and its id
 * is stored. Next, the code button sends the SMS code using that id and the typed image code.
 * Finally, login posts the phone and SMS code; on success it saves the user, notifies the session
 * listener and finishes. Each step rechecks the phone number first.
 */
package com.ixbevia.youth.camera.login

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.CaptchaBean
import com.ixbevia.youth.camera.bean.UserBean
import com.ixbevia.youth.camera.binding.LoginBinding
import com.ixbevia.youth.camera.http.api.ImgCaptchaApi
import com.ixbevia.youth.camera.http.api.SendCaptchaApi
import com.ixbevia.youth.camera.http.api.SmsLoginApi
import com.ixbevia.youth.camera.util.ext.setOnClick
import common.ui.toast.ToastUtil

/** Phone-number login: image captcha → SMS code → sign in (an unknown number is registered). */
@Route(path = "/login/LoginActivity")
class LoginActivity : BaseBindingActivity<LoginBinding>() {
    /**
     * Null until a captcha loads; its value decides whether the code button loads a captcha or
     * sends the SMS.
     */
    private var captchaId: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivCaptcha.setOnClick { loadCaptcha() }
        binding.btnGetCode.setOnClick {
            // The first press only fetches a captcha; the user must answer it before a second
            // press sends the code.
            if (captchaId == null) loadCaptcha() else sendCode()
        }
        binding.btnLogin.setOnClick { login() }
    }

    /**
     * The number is trimmed and must be exactly 11 characters, so "  13800000000 " passes while a
     * 10-digit entry shows the invalid-phone toast and returns null.
     */
    private fun phone(): String? = binding.etPhone.text.toString().trim().takeIf { it.length == 11 }
        ?: run { ToastUtil.show(R.string.login_phone_invalid); null }

    private fun loadCaptcha() {
        val phone = phone() ?: return
        EasyHttp.get(this).api(ImgCaptchaApi(phone)).request(object : OnHttpListener<CaptchaBean> {
            override fun onSucceed(result: CaptchaBean?) {
                captchaId = result?.captchaId
                // A missing image decodes to an empty array; decodeByteArray then returns null and
                // the view is cleared.
                val bytes = Base64.decode(result?.image ?: "", Base64.DEFAULT)
                binding.ivCaptcha.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                ToastUtil.show(R.string.login_enter_img_code)
            }

            override fun onFail(e: Exception?) {
                ToastUtil.show(e?.message)
            }
        })
    }

    private fun sendCode() {
        val phone = phone() ?: return
        // Reached only when captchaId is non-null, which the button handler checks first.
        val api = SendCaptchaApi(phone, captchaId!!, binding.etImgCode.text.toString().trim())
        EasyHttp.post(this).api(api).request(object : OnHttpListener<ApiResult<String>> {
            override fun onSucceed(result: ApiResult<String>?) {
                if (result?.code == 0) {
                    ToastUtil.show(R.string.login_code_sent)
                } else {
                    ToastUtil.show(result?.message)
                    // A rejected image code fetches a fresh captcha, which replaces captchaId, so
                    // the next press answers the new image.
                    loadCaptcha()
                }
            }

            override fun onFail(e: Exception?) {
                ToastUtil.show(e?.message)
            }
        })
    }

    private fun login() {
        val phone = phone() ?: return
        val code = binding.etCode.text.toString().trim()
        EasyHttp.post(this).api(SmsLoginApi(phone, code)).request(object : OnHttpListener<ApiResult<UserBean>> {
            override fun onSucceed(result: ApiResult<UserBean>?) {
                val user = result?.data
                // Both a zero code and a present user are required; anything else only shows the
                // server message.
                if (result?.code == 0 && user != null) {
                    UserSession.save(user)
                    // The user is saved before the listener runs, so the listener already sees the
                    // new session.
                    UserSession.listener?.onLoginSuccess()
                    finish()
                } else {
                    ToastUtil.show(result?.message)
                }
            }

            override fun onFail(e: Exception?) {
                ToastUtil.show(e?.message)
            }
        })
    }
}
