/*
 * Tests launch behaviour: the privacy dialog, cold start into the main screen, per-channel ad
 * config, and the splash ad on a hot start. The top-level helpers set state in this process that
 * tests combine before launching anything: agreed consent with SDKs started, the server's ad
 * config, the manifest channel and the debug flag. serverDown points the API base at a port nobody
 * listens on for the length of a block. coldStart launches SplashActivity as a launcher intent and
 * waits for the screen it opens. The channel tests rely on the backend answering an error for a
 * channel whose config is missing or offline, which makes the app use its bundled config.
 */
package com.ixbevia.youth.camera.start

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.SplashActivity
import com.ixbevia.youth.camera.SplashDialog
import com.ixbevia.youth.camera.base.event.EventMessage
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.login.PrivacyPolicyHelper
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import com.ixbevia.youth.camera.manager.ad.SplashAdManager
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.mvp.main.MainViewModel
import com.ixbevia.youth.camera.privacy.agreement.PrivacyConfig
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.registerSplashVideo
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.visibleTexts
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

/** Consent given on an earlier launch and the SDKs started (once per process, as PrivacyPolicyHelper does). */
fun sdksStarted() {
    Backend.server
    PrivacyPolicyHelper.onAgreed()
    // check() fails the test if the sticky EventMessage never appears while pumping.
    check(pump { EventBus.getDefault().getStickyEvent(EventMessage::class.java) != null })
    TTAdManagerHolder.success = true
}

/** The server's ad config of the default channel ("nianhua"), as the main screen loads it. */
fun serverAdConfig() {
    MainViewModel().loadChannelConfig()
    // The slot must equal the server's value, not a bundled "…_default_…" one, before the helper
    // returns.
    check(pump { ADChannelInfo.getAdChannel()?.coldStartUpOpenScreenSlot == "nh_cold_splash" })
}

/** The app's channel setting: manifest meta-data "CHANNEL". */
fun setChannel(channel: String) {
    val app = RuntimeEnvironment.getApplication()
    // Replaces the whole meta-data bundle, so CHANNEL is the only entry afterwards.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
        Bundle().apply { putString("CHANNEL", channel) }
}

/** A debug build: it toasts the slot of every interstitial it shows. */
fun debugBuild() {
    RuntimeEnvironment.getApplication().applicationInfo.flags += ApplicationInfo.FLAG_DEBUGGABLE
}

/** Codes of the analytics ad events [name] ("AdLoad", "AdShow"...) of ad type [type]. */
fun adCodes(name: String, type: String) =
    GravityEngineManager.sdk!!.events.filter { it.name == name && it.properties.getString("type") == type }.map { it.properties.getString("code") }

/** Next activities started by anything, oldest first. */
fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

/**
 * Advances the main looper's clock by one second, running every task that falls due.
 */
fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Runs [block] with the server unreachable. */
fun <T> serverDown(block: () -> T): T {
    // Gets a free port and closes the socket at once, so connections to that port are refused.
    val dead = ServerSocket(0).use { it.localPort }
    System.setProperty("camera.api.base", Backend.server.baseUrl.substringBeforeLast(':') + ":" + dead)
    try {
        return block()
    } finally {
        // Restored in finally, so a failing block does not leave later calls unreachable.
        System.setProperty("camera.api.base", Backend.server.baseUrl)
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val interstitial = "插屏广告id = nh_main_insert"

    private fun coldStart(): Intent? {
        registerSplashVideo()
        // Cleared before building the splash so the flag from an earlier test cannot change its
        // path.
        SplashAdManager.isAdShowing = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        var next: Intent? = null
        // next is set inside the lambda; it stays null if pump gives up before the splash starts
        // anything.
        pump { next = shadowOf(splash).nextStartedActivity; next != null }
        return next
    }

    @Test
    fun hotStartShowsTheSplashAdOverTheScreenThenTheInterstitial() {
        sdksStarted()
        serverAdConfig()
        signIn(null)
        debugBuild()
        SplashAdManager.mActivityCount = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The debug build toasts the interstitial's slot; the test waits until that toast and a
        // showing dialog both exist.
        assertTrue(pump { ShadowToast.showedToast(interstitial) && ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().dismiss()
        // back from the background: once closed with Back, once with a splash ad still marked as showing
        for (stale in listOf(false, true)) {
            main.pause().stop()
            // The toast count is reset so each round counts only its own toasts.
            ShadowToast.reset()
            SplashAdManager.isAdShowing = stale
            main.restart().resume()
            val dialog = ShadowDialog.getLatestDialog() as SplashDialog
            if (!stale) {
                // Waits for the hot-start slot text inside the ad layout before closing the dialog
                // with Back.
                assertTrue(pump { "nh_splash" in visibleTexts(dialog.findViewById<ViewGroup>(R.id.adLayout)) })
                dialog.onBackPressed()
            }
            assertTrue(pump { !dialog.isShowing && ShadowToast.shownToastCount() > 0 })
            pump(300)
            // After a further pump, still exactly one toast: the interstitial follows the closed
            // splash dialog once per round.
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals(interstitial, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun refusingThePrivacyPolicyClosesTheApp() {
        Backend.server
        registerSplashVideo()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the tasks the refusal posted before checking the outcome.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyConfig.getInstance().isAgreed)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun channelConfigFallsBackToTheBundledOneWhenOfflineOrUnreachable() {
        sdksStarted()
        serverAdConfig()
        // The backend replies with an error for a channel whose config is missing or not online,
        // so the bundled "chaomei" config is expected below.
        setChannel("chaomei")
        assertEquals(MainActivity::class.java.name, coldStart()?.component?.className)
        assertTrue(pump { ADChannelInfo.getAdChannel()?.coldStartUpOpenScreenSlot == "chaomei_default_coldStartUpOpenScreenSlot" })
        setChannel("nianhua")
        // With the server unreachable the known channel "nianhua" also falls back to its bundled
        // config.
        assertEquals(MainActivity::class.java.name, serverDown { coldStart() }?.component?.className)
        assertTrue(pump { ADChannelInfo.getAdChannel()?.coldStartUpOpenScreenSlot == "nianhua_default_coldStartUpOpenScreenSlot" })
    }

    @Test
    fun withoutAChannelConfigTheSplashShowsNoAd() {
        sdksStarted()
        serverAdConfig()
        setChannel("xiaomi")
        // Cleared so the assertions below see only this cold start's events.
        GravityEngineManager.sdk!!.events.clear()
        assertEquals(MainActivity::class.java.name, coldStart()?.component?.className)
        // No splash AdLoad event is logged, yet the page jump is, so the app still moves on to the
        // main screen.
        assertEquals(emptyList<String>(), adCodes("AdLoad", "splash"))
        assertTrue(GravityEngineManager.sdk!!.events.any { it.name == "PageJump" })
    }
}
