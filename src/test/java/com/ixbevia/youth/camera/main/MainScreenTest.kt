/*
 * Robolectric tests check MainActivity's tabs and deep links, the customer-service button, exiting
 * on a second back, the payment-result event and the order of the start-up dialogs. The open
 * helper waits for TabDataLoader to load the tab config and calls started() before building the
 * activity, so later started() checks are about what the main screen launched.
 */
package com.ixbevia.youth.camera.main

import android.content.Intent
import android.view.View
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.ServiceDialog
import com.ixbevia.youth.camera.event.DataBus
import com.ixbevia.youth.camera.login.LoginHelper
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.UserSession
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.start.debugBuild
import com.ixbevia.youth.camera.start.sdksStarted
import com.ixbevia.youth.camera.start.serverAdConfig
import com.ixbevia.youth.camera.start.started
import com.ixbevia.youth.camera.utils.TabDataLoader
import com.ixbevia.youth.camera.visibleTexts
import com.ixbevia.youth.camera.web.bridge.model.PayResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val member = MemberActivity::class.java.name

    /** The main screen as the splash opens it: tab config loaded first. */
    private fun open(intent: Intent = Intent()) = run {
        Backend.server
        var loaded = false
        TabDataLoader.getInstance().loadTabData(ApplicationLifecycle.getInstance()) { loaded = true }
        // check throws IllegalStateException if the tab config never loads, so MainActivity is
        // never built without it.
        check(pump { loaded })
        started()
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    @Test
    fun deepLinkSelectsItsTabAndTheJumpUrlOpensOnce() {
        signIn(null)
        // tabId=me in the route selects the third tab, index 2.
        val intent = Intent().putExtra("url_route_origin", "nianhua://app/main/MainActivity?tabId=me")
            .putExtra("jump_url", "/main/MemberActivity")
        val controller = open(intent)
        val main = controller.get()
        assertEquals(listOf("首页", "换背景", "我的"), visibleTexts(main.binding.mainTabLayout))
        assertTrue(pump { main.binding.mainVpContainer.currentItem == 2 })
        // Counts MemberActivity starts made by the jump url, recognised by their url_route_origin
        // extra.
        val jumps = { started().count { it.component?.className == member && it.hasExtra("url_route_origin") } }
        assertEquals(1, jumps())
        // After recreate no second jump may start, so the jump url opens once per intent, not once
        // per activity instance.
        controller.recreate()
        pump(300)
        assertEquals(0, jumps())
    }

    @Test
    fun serviceButtonOnlyForASignedInUser() {
        signIn(null)
        val main = open().get()
        assertEquals(View.GONE, main.binding.btnKf.visibility)
        signIn("test-token-free")
        // The button follows UserSession.save and LoginHelper.logout with no pump in between, so
        // its visibility changes during those calls.
        UserSession.save(UserManager.getInstance().currentUser)
        assertEquals(View.VISIBLE, main.binding.btnKf.visibility)
        main.binding.btnKf.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ServiceDialog)
        LoginHelper.logout()
        assertEquals(View.GONE, main.binding.btnKf.visibility)
    }

    @Test
    fun secondBackWithinTheWindowExits() {
        signIn(null)
        val main = open().get()
        // The first back only shows the toast; a second one right after falls inside the window
        // and finishes the screen.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun paidResultReturnsToTheFirstTab() {
        signIn("test-token-free")
        val main = open().get()
        val pager = main.binding.mainVpContainer
        main.binding.mainTabLayout.setCurrentItem("me")
        // A PayResult with result 1 leaves the pager on the third tab; one with result unset sends
        // it to index 0 and starts MainActivity.
        DataBus.post("key_jsbridge_data_payjsapi_wxpayentryactivity", PayResult().apply { result = 1 })
        assertEquals(2, pager.currentItem)
        DataBus.post("key_jsbridge_data_payjsapi_wxpayentryactivity", PayResult())
        assertEquals(0, pager.currentItem)
        assertTrue(started().any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun interstitialThenUpdateCheckThenMemberPrompt() {
        sdksStarted()
        serverAdConfig()
        // In this debug build the interstitial's id also appears as a toast, which is read below.
        debugBuild()
        signIn(null)
        open()
        assertTrue(pump { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("插屏广告id = nh_main_insert", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowLog.getLogsForTag("MainActivity").count { it.msg == "FullScreenVideoAd onAdShow" })
        // The member page waits for the interstitial to be dismissed, then opens with first_member
        // true.
        assertFalse(started().any { it.component?.className == member })
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(pump { started().any { it.component?.className == member && it.getBooleanExtra("first_member", false) } })
        // an interstitial that fails to load still leads to the update check; a member is not prompted
        signIn("test-token-vip")
        ADChannelInfo.saveADChannelInfo("{\"adSwitch\":1}")
        // Kept so that the dialog this open shows can be told apart from the earlier one by
        // identity.
        val update = ShadowDialog.getLatestDialog()
        open()
        assertTrue(pump { ShadowDialog.getLatestDialog() !== update && ShadowDialog.getLatestDialog().isShowing })
        ShadowDialog.getLatestDialog().dismiss()
        pump(300)
        // A VIP is not sent to the member page once that dialog is dismissed.
        assertFalse(started().any { it.component?.className == member })
    }
}
