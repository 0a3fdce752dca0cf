/*
 * Tests the "我的" tab. It checks the signed-in profile and its operation links, the member texts,
 * logging out and logging off, and setting the avatar from a picked picture. Sign-in goes through
 * the one-key login manager with nextCode set before the tap. Dialog-driven actions go through
 * tapInDialog, which waits after each click. Views that ignore a second tap within 500 ms go
 * through tap(). The avatar test ends on the backend's file URL, which starts with
 * "/files/avatar_<userId>" under the server's base URL.
 */
package com.ixbevia.youth.camera.tabs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import com.ixbevia.youth.camera.mvp.main.MeFragment
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.visibleTexts
import com.ixbevia.youth.camera.web.BrowserActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    /**
     * A getter, so each access reads the singleton again rather than holding one instance.
     */
    private val users get() = UserManager.getInstance()
    /**
     * The order matters: child 1 of the operation container is "用户协议", the user agreement.
     */
    private val operations = listOf("联系客服", "用户协议", "隐私政策")

    /** A second tap on these views within 500 ms is ignored. */
    private fun View.tap() {
        // Waiting first keeps this tap outside the 500 ms window of any earlier click.
        pump(500)
        performClick()
    }

    private fun tapInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        // Gives the dialog's action and its follow-up work time to run.
        pump(600)
    }

    @Test
    fun signedInUsersProfileAndOperationsShowAndLogOffClearsTheUser() {
        Backend.server
        signIn(null)
        OneKeyLoginManager.nextCode = 1000
        // Started before the screen so the MemberUnsubscribe event below is recorded.
        GravityEngineManager.init()
        val (main, start) = openMainTab<MeFragment>("我的")
        assertTrue(pump { visibleTexts(start.binding.root).containsAll(operations) })
        assertEquals("点击登录", start.binding.nameText.text.toString())
        start.binding.userInfoLayout.performClick()
        assertTrue("the one-key sign-in never finished", pump { users.isLogin })

        // The tab is looked up again after sign-in instead of reusing start.
        val me = main.showTab<MeFragment>("我的")
        val phone = users.currentUser!!.phone!!
        // The first five visible texts are the masked phone, the member prompt and the three
        // operations; for example 13812345678 masks to 138****5678.
        assertEquals(listOf(phone.take(3) + "****" + phone.takeLast(4), "开通会员，解锁全部特效") + operations, visibleTexts(me.binding.root).take(5))
        me.binding.operationContainer.getChildAt(1).performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // Child 1 opens the user agreement URL in BrowserActivity.
        assertEquals("https://m.mainsite.example/agreement/user", browser.getStringExtra("browser_url"))

        // Uses tap() because the profile layout was clicked earlier in this test.
        me.binding.userInfoLayout.tap()
        tapInDialog(R.id.btn_logoff)
        tapInDialog(R.id.btn_confirm)
        assertTrue(pump { !users.isLogin })
        assertEquals("用户已注销", ShadowToast.getTextOfLatestToast())
        assertEquals("点击登录", me.binding.nameText.text.toString())
        assertTrue(GravityEngineManager.sdk!!.events.any { it.name == "MemberUnsubscribe" })
    }

    @Test
    fun memberTextsAndLogOut() {
        Backend.server
        signIn("test-token-vip")
        val (_, me) = openMainTab<MeFragment>("我的")
        val b = me.binding
        // The seeded "test-token-vip" user is a lifetime member, so the member-open layout is
        // hidden.
        assertEquals(listOf("138****0000", "VIP", "永久会员"), visibleTexts(b.userInfoLayout))
        assertFalse(b.openMemberLayout.isShown)
        // The member is changed in place. Posting "USER_REFRESH" makes the tab show the new expiry
        // date.
        users.currentUser!!.member!!.apply { level = 2; expireTime = "2030-01-31" }
        EventBus.getDefault().post("USER_REFRESH")
        assertEquals("会员到期时间：2030-01-31", b.memberStatusText.text.toString())

        b.userInfoLayout.performClick()
        // Logging out happens at once: no pump is needed before the assertions.
        tapInDialog(R.id.btn_logout)
        assertFalse(users.isLogin)
        assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("点击登录"), visibleTexts(b.userInfoLayout))
        assertTrue(b.openMemberLayout.isShown)
    }

    @Test
    fun loggedOutAvatarTapSignsInThenAPickedPictureBecomesTheAvatar() {
        Backend.server
        signIn(null)
        OneKeyLoginManager.nextCode = 1000
        val (main, start) = openMainTab<MeFragment>("我的")
        start.binding.avatarView.performClick()
        assertTrue(pump { users.isLogin })

        val me = main.showTab<MeFragment>("我的")
        me.binding.avatarView.tap()
        tapInDialog(R.id.btn_album)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(main.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the avatar picker with a 900x700 PNG in the cache.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(PictureSelectorActivity.IMAGE_PATH, photo.path))
        // The backend stores avatars as "avatar_<userId>_<n>.<ext>", so only the prefix is known
        // beforehand.
        val uploaded = Backend.server.baseUrl + "/files/avatar_" + users.userId
        assertTrue(pump { users.currentUser?.avatarUrl?.startsWith(uploaded) == true })
    }
}
