package com.ixbevia.youth.camera.login

import com.ixbevia.youth.camera.bean.MemberBean

/** Told the member info after each user-info refresh. */
interface UserListener {
    fun onSuccess(result: MemberBean)
    fun onFail(e: Exception?)
}
