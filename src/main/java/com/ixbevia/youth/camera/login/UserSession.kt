package com.ixbevia.youth.camera.login

import com.ixbevia.youth.camera.bean.UserBean
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import org.greenrobot.eventbus.EventBus

/** Completes a sign-in: stores the user, refreshes the analytics account, posts "LOGIN_SUCCESS". */
object UserSession {
    var listener: LoginListener? = null

    fun save(user: UserBean?) {
        user ?: return
        UserManager.getInstance().save(user)
        GravityEngineManager.refreshAccount()
        EventBus.getDefault().post("LOGIN_SUCCESS")
    }

    interface LoginListener {
        fun onLoginSuccess()
        fun onLoginCancel()
    }
}
