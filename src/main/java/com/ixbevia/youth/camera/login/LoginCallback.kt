/*
 * Reports the login outcome: the user on success, or a possibly null exception on failure.
 */
package com.ixbevia.youth.camera.login

import com.ixbevia.youth.camera.bean.UserBean

interface LoginCallback {
    fun onSucceed(user: UserBean)
    fun onFail(e: Exception?)
}
