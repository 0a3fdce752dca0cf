/*
 * Exercises the background-change flow. It covers the Portfolio tab's category tabs and VIP marks,
 * and picking a photo through the effect into BodySegmentActivity and saving. It also covers
 * material downloads and their stored state, sign-in and reward-ad gating, and feed ad rows
 * between materials. Each test sets its sign-in state and ad setup first, then drives views with
 * performClick and pump.
 */
package com.ixbevia.youth.camera.effect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.JsonParser
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.base.recycler.requireBindingAdapter
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.mvp.effect.BodySegmentActivity
import com.ixbevia.youth.camera.mvp.main.PortfolioFragment
import com.ixbevia.youth.camera.mvp.main.PortfolioTabFragment
import com.ixbevia.youth.camera.mvp.main.bean.ChildNode
import com.ixbevia.youth.camera.photoalbum.Album
import com.ixbevia.youth.camera.photoalbum.photo
import com.ixbevia.youth.camera.photoalbum.pick
import com.ixbevia.youth.camera.photoalbum.runEffect
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.start.adCodes
import com.ixbevia.youth.camera.start.sdksStarted
import com.ixbevia.youth.camera.start.serverAdConfig
import com.ixbevia.youth.camera.start.serverDown
import com.ixbevia.youth.camera.tabs.openMainTab
import com.ixbevia.youth.camera.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChangeBackgroundTest {
    /**
     * Requires the row to be bound, so only on-screen positions work.
     */
    private fun RecyclerView.item(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun RecyclerView.tap(i: Int, id: Int) = item(i).findViewById<View>(id).performClick()
    /**
     * Every bound model must be a ChildNode, or the cast throws.
     */
    private fun RecyclerView.nodes() = requireBindingAdapter().models!!.map { it as ChildNode }

    /**
     * Opens the main tab with this title and waits until the inner list has laid out rows.
     */
    private fun openTab(): Pair<Activity, RecyclerView> {
        val (main, tab) = openMainTab<PortfolioFragment>("换背景")
        val list = (tab.childFragmentManager.fragments.single() as PortfolioTabFragment).binding.listRecycleView
        check(pump { list.adapter?.itemCount ?: 0 > 0 && list.childCount > 0 })
        return main to list
    }

    /**
     * BodySegmentActivity intent with newFilePath pointing at a prepared cut-out photo.
     */
    private fun cutOut() = Intent(RuntimeEnvironment.getApplication(), BodySegmentActivity::class.java).putExtra("newFilePath", photo("cut.png").path)

    /**
     * True when the latest activity started for a result is the picture selector.
     */
    private fun pickerOpened(main: Activity) =
        shadowOf(main).nextStartedActivityForResult?.intent?.component?.className == PictureSelectorActivity::class.java.name

    @Test
    fun aBackgroundFromTheTabGoesBehindThePersonAndTheResultIsSaved() {
        Backend.server
        TTAdManagerHolder.success = false
        signIn("test-token-free")
        // Saved images are read back later through album.rows.
        val album = Album.install()
        // Storage permissions are granted up front so saving isn't blocked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (main, list) = openTab()
        val tabs = (list.parent as View).findViewById<RecyclerView>(R.id.tabRecycleView)
        assertEquals(listOf("风景", "纯色"), visibleTexts(tabs))
        tabs.item(1).performClick()
        // The second category lists materials m3 and m4.
        assertTrue(pump { list.nodes().map { it.id } == listOf("m3", "m4") })
        tabs.item(0).performClick()
        pump(300)
        // Only the second material of the first category shows the VIP icon.
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { list.item(it).findViewById<View>(R.id.vipIcon).visibility })
        list.item(0).performClick()
        val loading = pick(main, photo("person.png").path)
        // The effect intent carries type 3 and the category tapped.
        assertEquals(3 to "风景", loading.getIntExtra("EFFECT_TYPE", 0) to loading.getStringExtra("itemChildCategory"))
        val (_, next) = runEffect(loading)
        val screen = Robolectric.buildActivity(BodySegmentActivity::class.java, next).setup().get()
        val pics = screen.binding.picRecycleView
        // Waits for two pictures, the first selected and in download state 2, and for a header
        // image.
        assertTrue(pump { pics.adapter!!.itemCount == 2 && pics.nodes()[0].run { isSelect && downloadState == 2 } && screen.binding.headerImage.drawable != null })
        screen.binding.saveButton.performClick()
        assertTrue(pump { ShadowToast.getTextOfLatestToast() == "已保存到相册" })
        val saved = BitmapFactory.decodeFile(album.rows.single().second.path)
        // The saved file is the StickerView's bitmap, so its size equals the view's size.
        assertEquals(screen.binding.stickerView.run { width to height }, saved.width to saved.height)
    }

    @Test
    fun materialsDownloadOnceIntoTheFolderTheListChecks() {
        Backend.server
        TTAdManagerHolder.success = false
        signIn("test-token-free")
        val intent = cutOut().putExtra("TabType", 2)
        val first = Robolectric.buildActivity(BodySegmentActivity::class.java, intent).setup().get()
        val pics = first.binding.picRecycleView
        // On a fresh start the first material is in state 2 and the second in state 3, whose
        // download icon is visible.
        assertTrue(pump { pics.adapter!!.itemCount == 2 && pics.nodes().map { it.downloadState } == listOf(2, 3) })
        val icon = { i: Int -> pics.item(i).findViewById<View>(R.id.downloadState).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(icon(0), icon(1)))
        // A tap sets state 0 at once, then 2 when the download finishes and the icon hides.
        pics.tap(1, R.id.itemPic)
        assertEquals(0, pics.nodes()[1].downloadState)
        assertTrue(pump { pics.nodes()[1].downloadState == 2 && icon(1) == View.GONE })
        first.binding.classRecycleView.tap(1, R.id.classTitle)
        assertTrue(pump { pics.nodes().map { it.id } == listOf("m3", "m4") })
        // With the server down, the download ends in state 1 and the icon shows again.
        serverDown {
            pics.tap(1, R.id.itemPic)
            assertTrue(pump { pics.nodes()[1].downloadState == 1 && icon(1) == View.VISIBLE })
        }

        val shown = ShadowDialog.getShownDialogs().size
        // A second screen on the same materials finds both already in state 2.
        val again = Robolectric.buildActivity(BodySegmentActivity::class.java, intent.putExtra("itemChildCategory", "风景")
            .putExtra("itemChildNode", ChildNode().apply { id = "m2" })).setup().get()
        assertTrue(pump { again.binding.picRecycleView.adapter!!.itemCount == 2 })
        assertEquals(listOf(2, 2), again.binding.picRecycleView.nodes().map { it.downloadState })
        pump(500)
        // No new dialog appears on the second screen.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun loggedOutUsersSignInAndVipMaterialsAskNonMembersForAds() {
        sdksStarted()
        serverAdConfig()
        signIn(null)
        // Sets the one-key login's next code to 1000; the tap below must end with the user signed
        // in.
        OneKeyLoginManager.nextCode = 1000
        val (main, list) = openTab()
        // While signed out, tapping a material signs in instead of opening the picker.
        list.item(0).performClick()
        assertTrue(pump { UserManager.getInstance().isLogin })
        assertFalse(pickerOpened(main))
        // A non-member tapping the VIP material gets the reward dialog.
        list.item(1).performClick()
        assertTrue(ShadowDialog.getLatestDialog().apply { dismiss() } is RewardAdDialog)
        // Saving from the screen also asks a non-member for a reward video.
        Robolectric.buildActivity(BodySegmentActivity::class.java, cutOut()).setup().get().binding.saveButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RewardAdDialog)
        signIn("test-token-vip")
        // As a lifetime member, the same tap opens the picker.
        list.item(1).performClick()
        assertTrue(pickerOpened(main))
    }

    @Test
    fun aFeedAdFollowsEverySixMaterials() {
        sdksStarted()
        serverAdConfig()
        signIn(null)
        val data = JsonParser.parseString(javaClass.getResource("/backend/backend-data.json")!!.readText()).asJsonObject
        val nodes = data["positions"].asJsonObject["camera_ft_bg"].asJsonArray[0].asJsonObject["childNode"].asJsonArray
        // Eleven copies of the first material bring the category to 13, the count that the 15 rows
        // below imply.
        repeat(11) { nodes.add(nodes[0]) }
        // A second server reads the edited data from a temp file, and the property points the app
        // at it.
        val server = BackendServer(File.createTempFile("backend", ".json").apply { writeText(data.toString()) }.path).start()
        System.setProperty("camera.api.base", server.baseUrl)
        try {
            val (_, list) = openTab()
            // 13 materials plus an ad after each six: materials 0-5, ad 6, materials 7-12, ad 13,
            // material 14.
            assertEquals(15, list.adapter!!.itemCount)
            assertEquals(listOf(6, 13), (0 until 15).filter { list.adapter!!.getItemViewType(it) == R.layout.item_portfolio_ad })
            // Scrolling to the end binds the last ad row so it gets shown.
            list.scrollToPosition(14)
            assertTrue(pump { "nh_resource_flow" in adCodes("AdShow", "native") })
        } finally {
            // Restores the shared server's address for later tests in the JVM.
            System.setProperty("camera.api.base", Backend.server.baseUrl)
            server.stop()
        }
    }
}
