/*
 * Fields of the signed-in user. Sign-in state comes from token, and membership from member.
 */
package com.ixbevia.youth.camera.bean

/** The signed-in user; registerTime in milliseconds. */
class UserBean {
    var userId: String? = null
    var token: String? = null
    var nickname: String? = null
    var defaultName: String? = null
    var avatarUrl: String? = null
    var phone: String? = null
    var registerTime: Long = 0
    var member: MemberBean? = null

    /**
     * A null or empty token counts as signed out.
     */
    val isLogin: Boolean
        get() = !token.isNullOrEmpty()

    /**
     * A null member gives false. Otherwise it is true only for level 2 or 3.
     */
    val isMember: Boolean
        get() = member?.isVip == true
}
