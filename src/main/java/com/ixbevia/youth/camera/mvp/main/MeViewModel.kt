/*
 * Drives the profile screen. Member info arrives through a listener registered with UserManager
 * and is pushed into memberInfo. The operation list is fetched once through IndexApi. Logoff and
 * avatar changes are sent as EasyHttp requests, and the nested listeners handle their results. An
 * avatar change takes two requests in order: the file upload returns a url, which is wrapped in
 * JSON, encrypted and sent through SetAvatarApi. Logoff and avatar outcomes are reported by toasts
 * rather than by LiveData.
 */
package com.ixbevia.youth.camera.mvp.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.youth.camera.bean.MemberBean
import com.ixbevia.youth.camera.bean.UrlBean
import com.ixbevia.youth.camera.http.api.IndexApi
import com.ixbevia.youth.camera.http.api.LogoffApi
import com.ixbevia.youth.camera.http.api.SetAvatarApi
import com.ixbevia.youth.camera.http.api.UploadAvatarApi
import com.ixbevia.youth.camera.login.CipherUtils
import com.ixbevia.youth.camera.login.LoginHelper
import com.ixbevia.youth.camera.login.UserListener
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.google.gson.JsonObject
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import common.ui.toast.ToastUtil
import java.io.File

class MeViewModel : ViewModel() {
    val memberInfo = MutableLiveData<MemberBean>()
    val mineList = MutableLiveData<List<OperationItem>>()

    fun loadMemberInfo() {
        UserManager.getInstance().addListener(object : UserListener {
            override fun onSuccess(result: MemberBean) {
                // postValue accepts the callback from any thread and delivers the value on the
                // main thread.
                memberInfo.postValue(result)
            }

            // A failure leaves memberInfo at its previous value.
            override fun onFail(e: Exception?) {
            }
        })
    }

    companion object {
        private const val NIANHUA_MINE_LIST = "nianhuacamera_mine_list"
    }

    fun loadMineList() {
        // Skips the request once a non-empty list is loaded
        if (mineList.value.isNullOrEmpty().not()) return
        // Requests are tagged with this view model's hash code, and MineListListener receives the
        // key together with this instance to handle the response.
        EasyHttp.get(ApplicationLifecycle.getInstance()).tag(this.hashCode())
            .api(IndexApi(NIANHUA_MINE_LIST)).request(MineListListener(NIANHUA_MINE_LIST, this))
    }

    fun logoff() {
        // The unsubscribe event is tracked before the request is sent, so it is recorded even when
        // logoff then fails.
        AdEventTracker.trackEvent("MemberUnsubscribe", "user_duration" to UserManager.getInstance().getUserDuration())
        EasyHttp.post(ApplicationLifecycle.getInstance()).tag(this.hashCode())
            .api(LogoffApi()).request(LogoffListener())
    }

    fun uploadAvatar(file: File) {
        EasyHttp.post(ApplicationLifecycle.getInstance()).tag(this.hashCode())
            .api(UploadAvatarApi(file))
            .request(AvatarUploadListener())
    }

    class AvatarUploadListener : OnHttpListener<ApiResult<UrlBean>> {
        override fun onSucceed(result: ApiResult<UrlBean>?) {
            // A null result, null data or null url each count as an upload failure and fall to the
            // toast below.
            val url = result?.data?.url
            if (url != null) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("avatarUrl", url)

                // The uploaded avatar url is sent encrypted
                val encrypted = CipherUtils.encrypt(jsonObject.toString())
                EasyHttp.post(ApplicationLifecycle.getInstance()).tag(this.hashCode())
                    .api(SetAvatarApi(encrypted))
                    .request(AvatarSetListener())
            } else {
                ToastUtil.show("头像上传失败，请重试")
            }
        }

        override fun onFail(e: Exception?) {
            ToastUtil.show("头像上传失败，请重试")
        }

    }

    class LogoffListener : OnHttpListener<ApiResult<String>> {
        override fun onSucceed(result: ApiResult<String>?) {
            // Any success callback logs the user out, because the result body is not checked.
            LoginHelper.logout()
            ToastUtil.show("用户已注销")
        }

        override fun onFail(e: Exception?) {
            ToastUtil.show("注销失败，请重试")
        }
    }
}
