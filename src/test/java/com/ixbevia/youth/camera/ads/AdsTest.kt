/*
 * Checks ad behaviour end to end in Robolectric against the backend server. It covers reward
 * videos that gate an effect, feed ad caching on the Me tab, which ad events are sent and with
 * what fields, and analytics registration at sign-in. Tests read tracked events through events()
 * and clear them first, so assertions see only their own events.
 */
package com.ixbevia.youth.camera.ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.ixbevia.lib.data.DataManager
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.dialog.TipDialog
import com.ixbevia.youth.camera.login.LoginHelper
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import com.ixbevia.youth.camera.manager.ad.AdCache
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity
import com.ixbevia.youth.camera.mvp.main.MeFragment
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.start.adCodes
import com.ixbevia.youth.camera.start.sdksStarted
import com.ixbevia.youth.camera.start.serverAdConfig
import com.ixbevia.youth.camera.start.serverDown
import com.ixbevia.youth.camera.start.tick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Fails with a NullPointerException if the sdk has not been created yet.
     */
    private fun events() = GravityEngineManager.sdk!!.events

    @Test
    fun rewardVideosFromTheDialogUnlockTheEffect() {
        sdksStarted()
        serverAdConfig()
        signIn("test-token-free")
        events().clear()
        val screen = Robolectric.buildActivity(OldToYoungActivity::class.java).setup().get()
        screen.binding.selectPic.performClick()
        // With the server unreachable, tapping watch must lead to the toast checked here.
        serverDown {
            (ShadowDialog.getLatestDialog() as RewardAdDialog).findViewById<TextView>(R.id.btnLoadAd).performClick()
            assertTrue(pump { ShadowToast.getTextOfLatestToast() == "广告加载失败" })
        }
        // a reward video that finds no ad closes the dialog with the same toast
        ShadowToast.reset()
        // Reset in finally so a failed assertion can't leave later ads unfilled.
        TTAdSdk.noFill = true
        try {
            tick()
            screen.binding.selectPic.performClick()
            val dialog = ShadowDialog.getLatestDialog() as RewardAdDialog
            dialog.findViewById<TextView>(R.id.btnLoadAd).performClick()
            assertTrue(pump { !dialog.isShowing && ShadowToast.getTextOfLatestToast() == "广告加载失败" })
        } finally {
            TTAdSdk.noFill = false
        }
        // In each of three rounds the dialog closes after the video and the watch button's counter
        // reads n/3.
        for (n in 1..3) {
            tick()
            screen.binding.selectPic.performClick()
            val dialog = ShadowDialog.getLatestDialog() as RewardAdDialog
            assertTrue(dialog.isShowing)
            val watch = dialog.findViewById<TextView>(R.id.btnLoadAd)
            watch.performClick()
            assertTrue(pump { !dialog.isShowing && watch.text == "观看广告($n/3)" })
        }
        tick()
        // After three videos, the tap shows a TipDialog instead of the reward dialog.
        screen.binding.selectPic.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is TipDialog)
        // Exactly three reward play-end events, all with this ad code.
        assertEquals(List(3) { "nh_business_video" }, adCodes("AdPlayEnd", "reward"))
        // The first reward show event must name the network and carry ecpm 10.0.
        val show = events().first { it.name == "AdShow" && it.properties.getString("type") == "reward" }.properties
        assertEquals("csj", show.getString("adn"))
        assertEquals(10.0, show.getDouble("ecpm"), 0.001)
        assertTrue("nh_popup_banner" in adCodes("AdShow", "banner"))
    }

    @Test
    fun feedAdShowsOnTheMeTabIsReplacedInTheCacheAndADislikeRemovesIt() {
        sdksStarted()
        serverAdConfig()
        signIn(null)
        events().clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Starts the preload that fills AdCache's feed slots.
        AdRequestManager.with(main).preLoadAd()
        var shown: TTFeedAd? = null
        // Remembers the first cached ad for the Me slot; it is the one expected in the slot later.
        assertTrue(pump { shown = AdCache.feedAdMap["nh_me_flow"]; shown != null })
        assertTrue(pump { main.binding.mainVpContainer.adapter?.itemCount == 3 })
        // Switches by tab id, the path MainTabLayout.setCurrentItem takes.
        main.binding.mainTabLayout.setCurrentItem("me")
        var slot: ViewGroup? = null
        assertTrue(pump {
            slot = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().firstOrNull()?.binding?.adContainer
            "nh_me_flow" in adCodes("AdShow", "native")
        })
        // Once the ad is shown, the cached entry is replaced by a different ad.
        assertTrue(pump { AdCache.feedAdMap["nh_me_flow"]!!.adView !== slot!!.getChildAt(0) })
        assertSame(shown!!.adView, slot!!.getChildAt(0))
        val refill = AdCache.feedAdMap["nh_me_flow"]
        // A dislike must empty and hide the slot and trigger another refill.
        shown!!.dislikeCallback!!.onSelected(0, "不感兴趣", false)
        assertEquals(0, slot!!.childCount)
        assertEquals(View.GONE, slot!!.visibility)
        assertTrue(pump { AdCache.feedAdMap["nh_me_flow"] !== refill })
        // the preloaded slots follow a later sign-in and a change of account
        for (token in listOf("test-token-free", "test-token-vip")) {
            signIn(token)
            assertTrue((AdCache.getAllFeedPreInfo() + AdCache.getAllRewardPreInfo()).all { it.userId == UserManager.getInstance().userId })
        }
    }

    @Test
    fun adEventsNeedActionCodeAndTypeAndNameTheNetwork() {
        GravityEngineManager.init()
        // These three lack an ad type, lack an ad code, or use AD_EXPOSE, and none produces an
        // event.
        AdEventTracker.create("AD_SHOW").setAdType("banner").track()
        AdEventTracker.create("AD_SHOW").setAdCode("c1").track()
        AdEventTracker.create("AD_EXPOSE").setAdCode("c1").setAdType("banner").track()
        assertTrue(events().isEmpty())
        // Action names map to event names, and the ecpm string 1234 arrives as 12.34.
        AdEventTracker.create("AD_CLICK").setAdCode("c1").setAdType("banner").setShowEcpm(MediationAdEcpmInfo("s1", "gdt", "1234")).track()
        // A null ecpm info gives an empty source, network csj and ecpm 0.
        AdEventTracker.create("AD_PLAY_END").setAdCode("c1").setAdType("reward").setShowEcpm(null).setDuration(1500).setPlayOver(true).track()
        // AD_LOAD drops the given ecpm info: empty source and network, ecpm 0.
        AdEventTracker.create("AD_LOAD").setAdCode("c1").setAdType("banner").setShowEcpm(MediationAdEcpmInfo("s1", "gdt", "1234")).track()
        val sent = events().map { e -> e.properties.run { listOf(e.name, getString("source_id"), getString("adn"), "%.2f".format(getDouble("ecpm"))) } }
        assertEquals(listOf(listOf("AdClick", "s1", "gdt", "12.34"), listOf("AdPlayEnd", "", "csj", "0.00"), listOf("AdLoad", "", "", "0.00")), sent)
        assertEquals(1500, events()[1].properties.getInt("duration"))
    }

    @Test
    fun analyticsRegistersEachSignedInUserOnce() {
        Backend.server
        signIn("test-token-free")
        val id = UserManager.getInstance().userId
        // The registered user id stored in DataManager under this key.
        val tag = { DataManager.getInstance().getString("key_gravity_registerId_tag") }
        GravityEngineManager.init()
        assertTrue(pump { GravityEngineManager.sdk!!.userId == id && tag() == id })
        // After a second init, with the tag already matching, the sdk's user id stays null.
        GravityEngineManager.init()
        pump(300)
        assertNull(GravityEngineManager.sdk!!.userId)
        // Logging out clears the tag, so the next init registers the user again.
        LoginHelper.logout()
        assertTrue(pump { tag() == null })
        signIn("test-token-free")
        GravityEngineManager.init()
        assertTrue(pump { GravityEngineManager.sdk!!.userId == id })
    }
}
