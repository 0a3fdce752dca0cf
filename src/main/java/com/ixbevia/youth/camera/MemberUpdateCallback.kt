/*
 * Decides, once the update check ends, whether to open the member page: logged-out users always
 * get it, logged-in non-VIP users only when their member data exists with isDisplaySubscript set,
 * and VIP users never.
 */
package com.ixbevia.youth.camera

import com.ixbevia.youth.camera.bean.MemberBean
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.update.UpdateChecker

class MemberUpdateCallback : UpdateChecker.Listener() {
    override fun onFinished() {
        super.onFinished()
        // 更新检查结束后按用户状态打开会员页
        if (UserManager.getInstance().isLogin()) {
            if (!UserManager.getInstance().isVip()) {
                val memberBean: MemberBean? = UserManager.getInstance().memberBean
                if (memberBean != null && memberBean.isDisplaySubscript) {
                    MemberActivity.openMemberAct(true)
                }
            }
        } else {
            MemberActivity.openMemberAct(true)
        }

    }
}
