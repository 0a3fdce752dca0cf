package com.ixbevia.youth.camera.mvp.main

import com.hjq.http.listener.OnHttpListener
import com.ixbevia.lib.common.model.ApiResult
import common.ui.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Reply of SetAvatarApi. On success posts "USER_AVATAR": MainActivity then reloads the user
 * (UserManager.fetchUserInfo → "USER_REFRESH"), which redraws the Me tab.
 */
class AvatarSetListener : OnHttpListener<ApiResult<String>> {
    override fun onSucceed(result: ApiResult<String>?) {
        if (result?.code == 0) {
            EventBus.getDefault().post("USER_AVATAR")
        } else {
            ToastUtil.show(result?.message ?: "头像设置失败，请重试")
        }
    }

    override fun onFail(e: Exception?) {
        ToastUtil.show("头像设置失败，请重试")
    }
}
