package com.ixbevia.youth.camera.bean

/** Membership of the user. level: 0/1 none, 2 dated VIP (until expireTime), 3 lifetime VIP. */
class MemberBean {
    var isDisplaySubscript: Boolean = false
    var level: Int = 0
    var expireTime: String? = null

    val isVip: Boolean
        get() = level == 2 || level == 3
}
