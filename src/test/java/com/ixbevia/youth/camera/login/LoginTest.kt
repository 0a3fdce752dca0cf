/*
 * Robolectric tests cover the one-key login and the phone-number login. The one-key tests set the
 * result code OneKeyLoginManager reports, call ShanYanLoginManager.openLoginAuth, and check the
 * callbacks, the signed-in state, the toasts and the screen started next. A Recorder gathers
 * UserSession listener callbacks and String events from the default EventBus in one list, so their
 * order can be asserted.
 */
package com.ixbevia.youth.camera.login

import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.start.sdksStarted
import com.ixbevia.youth.camera.start.serverAdConfig
import com.ixbevia.youth.camera.start.serverDown
import com.ixbevia.youth.camera.start.started
import com.ixbevia.youth.camera.start.tick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Both paths append to one list, so a test can assert that the LOGIN_SUCCESS event arrives
     * before onLoginSuccess.
     */
    class Recorder : UserSession.LoginListener {
        val heard = mutableListOf<String>()
        override fun onLoginSuccess() { heard += "success" }
        override fun onLoginCancel() { heard += "cancel" }
        @Subscribe fun on(event: String) { heard += event }
    }

    private val users = UserManager.getInstance()

    /**
     * The default EventBus outlives each test, so tests unregister the Recorder at their end.
     */
    private fun recorder() = Recorder().also { UserSession.listener = it; EventBus.getDefault().register(it) }

    @Test
    fun oneKeyLoginSignsInAndOpensTheNextScreen() {
        Backend.server
        signIn(null)
        // Code 1000 ends in success; in the next test, 1011 gives only the cancel callback and
        // 1023 gives the retry toast.
        OneKeyLoginManager.nextCode = 1000
        val r = recorder()
        ShanYanLoginManager.openLoginAuth()
        assertTrue(pump { "success" in r.heard })
        assertEquals(listOf("LOGIN_SUCCESS", "success"), r.heard)
        assertTrue(users.isLogin && !OneKeyLoginManager.authPageOpen)
        // The message is shown only on failure: the OneKeyLogin tag must log nothing.
        assertTrue("the user record reached the log", ShadowLog.getLogsForTag("OneKeyLogin").isEmpty())
        assertEquals(MainActivity::class.java.name, started().last().component?.className)
        // signing in from the member page takes a non-member back to it
        signIn(null)
        Robolectric.buildActivity(MemberActivity::class.java).create()
        // Its result is discarded; the call sits before the second login so that the later
        // started() check is about that login.
        started()
        ShanYanLoginManager.openLoginAuth()
        assertTrue(pump { users.isLogin })
        assertEquals(MemberActivity::class.java.name, started().last().component?.className)
        EventBus.getDefault().unregister(r)
    }

    @Test
    fun oneKeyCancelFailureAndServerErrorLeaveTheUserSignedOut() {
        sdksStarted()
        serverAdConfig()
        signIn(null)
        Robolectric.buildActivity(MemberActivity::class.java).create()
        val r = recorder()
        OneKeyLoginManager.nextCode = 1011
        ShanYanLoginManager.openLoginAuth()
        assertTrue(pump { r.heard == listOf("cancel") })
        OneKeyLoginManager.nextCode = 1023
        ShanYanLoginManager.openLoginAuth()
        assertTrue(pump { ShadowToast.getTextOfLatestToast() == "登录失败，请重试！" })
        OneKeyLoginManager.nextCode = 1000
        ShadowToast.reset()
        // With the server down only a toast appears; afterwards the user stays signed out, the
        // loading view is hidden and no success reaches the Recorder.
        serverDown {
            ShanYanLoginManager.openLoginAuth()
            assertTrue(pump { ShadowToast.shownToastCount() > 0 })
        }
        assertFalse(users.isLogin || OneKeyLoginManager.loadingVisible)
        assertEquals(listOf("cancel"), r.heard)
        // an auth page that cannot open sends the user to the phone-number login
        OneKeyLoginManager.openCode = 1031
        started()
        ShanYanLoginManager.openLoginAuth()
        pump(500)
        OneKeyLoginManager.openCode = 1000
        assertEquals(LoginActivity::class.java.name, started().last().component?.className)
        // so does "other number" on the auth page
        OneKeyLoginManager.authPage!!.customViews.first { (it as? TextView)?.text == it.context.getString(R.string.login_change_other_phone) }.performClick()
        assertEquals(LoginActivity::class.java.name, started().last().component?.className)
        EventBus.getDefault().unregister(r)
    }

    @Test
    fun phoneLoginWithImageCaptchaAndSmsCode() {
        Backend.server
        signIn(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.binding
        b.etPhone.setText("13712345678")
        // The first tap only loads the image captcha; the second, with an image code typed, sends
        // the SMS code.
        b.btnGetCode.performClick()
        assertTrue(pump { b.ivCaptcha.drawable != null })
        b.etImgCode.setText("2468")
        tick()
        b.btnGetCode.performClick()
        assertTrue(pump { ShadowToast.getTextOfLatestToast() == "验证码已发送" })
        // A wrong code keeps the screen open and the user signed out; 123456 then signs in,
        // finishes the screen and stores the phone number.
        b.etCode.setText("654321")
        b.btnLogin.performClick()
        assertTrue(pump { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertFalse(users.isLogin || login.isFinishing)
        b.etCode.setText("123456")
        tick()
        b.btnLogin.performClick()
        assertTrue(pump { login.isFinishing })
        assertEquals("13712345678", users.currentUser?.phone)
    }
}
