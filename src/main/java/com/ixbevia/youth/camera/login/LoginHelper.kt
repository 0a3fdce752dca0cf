package com.ixbevia.youth.camera.login

import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import org.greenrobot.eventbus.EventBus

object LoginHelper {
    /** Drops the local user and posts "LOGIN_OUT". */
    fun logout() {
        UserManager.getInstance().clear()
        GravityEngineManager.logout()
        EventBus.getDefault().post("LOGIN_OUT")
    }
}
