/*
 * Tests the home tab against the backend's data. The feature grid and banner must show the
 * server's items and open their screens. A not-yet-available item only toasts. The member entry
 * opens the member screen and can be closed. A banner without a URL opens nothing and logs nothing
 * under "Router". A logged-out user gets an extra placeholder cell that signs in through one-key
 * login and reloads the grid. openMainTab, showTab and nextStartedClass are internal so other tab
 * tests reuse them.
 */
package com.ixbevia.youth.camera.tabs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.mvp.effect.OldPicFixActivity
import com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity
import com.ixbevia.youth.camera.mvp.main.IndexFragment
import com.ixbevia.youth.camera.mvp.main.IndexViewModel
import com.ixbevia.youth.camera.mvp.main.bean.IndexBanner
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Starts the main screen and shows the bottom tab titled [title]; returns its fragment. */
internal inline fun <reified F : Fragment> openMainTab(title: String): Pair<MainActivity, F> {
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
    return main to main.showTab(title)
}

internal inline fun <reified F : Fragment> MainActivity.showTab(title: String): F {
    val tabs = binding.mainTabLayout
    // Tabs are added asynchronously; the test fails with "no tabs" if none appear.
    check(pump { tabs.childCount > 0 }) { "no tabs" }
    (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == title }.performClick()
    var shown: F? = null
    // Fragments of hidden tabs stay in the fragment manager, so the one whose view is shown is
    // picked.
    check(pump { shown = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view?.isShown == true }; shown != null })
    return shown!!
}

/**
 * Consumes the started activity; the result is null when nothing was started.
 */
internal fun MainActivity.nextStartedClass(): String? = shadowOf(this).nextStartedActivity?.component?.className

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * The !! throws if that position is not laid out yet.
     */
    private fun RecyclerView.item(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** The banner page at adapter [position] (with several banners, loop mode: 1 is the first). */
    private fun IndexFragment.bannerPage(position: Int): View {
        // Auto-scroll is stopped first so the pager cannot move away from the chosen page.
        val pages = binding.indexBanner.apply { stop() }.viewPager2
        // Jumps without smooth scrolling; the pump below lets the page be laid out.
        pages.setCurrentItem(position, false)
        pump(300)
        // A ViewPager2's first child is its internal RecyclerView.
        return (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun gridAndBannerShowTheServersItemsAndOpenTheirScreens() {
        Backend.server
        signIn("test-token-free")
        val (main, home) = openMainTab<IndexFragment>("首页")
        val grid = home.binding.recycleView
        // Waits until the grid has laid out four cells from the server before reading it.
        assertTrue(pump { grid.childCount == 4 })
        assertEquals(listOf("老照片修复", "时光机", "照片变动画", "AI写真", "敬请期待"), visibleTexts(grid))
        // Cell 1 is expected to open OldToYoungActivity.
        grid.item(1).performClick()
        assertEquals(OldToYoungActivity::class.java.name, main.nextStartedClass())
        home.bannerPage(1).performClick()
        assertEquals(OldPicFixActivity::class.java.name, main.nextStartedClass())
    }

    @Test
    fun itemNotYetValidBannerWithoutUrlAndTheMemberEntry() {
        Backend.server
        signIn("test-token-free")
        val (main, home) = openMainTab<IndexFragment>("首页")
        val grid = home.binding.recycleView
        assertTrue(pump { grid.childCount == 4 })
        // Cell 3 is an item that is not yet valid: it must toast and start nothing.
        grid.item(3).performClick()
        pump(200)
        assertEquals("功能即将开通,敬请期待", ShadowToast.getTextOfLatestToast())
        assertNull(main.nextStartedClass())

        home.binding.layoutMemberEnter.performClick()
        assertEquals(MemberActivity::class.java.name, main.nextStartedClass())
        home.binding.btnCloseMember.performClick()
        assertFalse(home.binding.layoutMemberEnter.isShown)
        // Closing the member entry hides it and shows the open-member button.
        assertTrue(home.binding.btnOpenMember.isShown)

        // A single empty banner is pushed straight into the LiveData. With one banner there is no
        // loop, so the page is at position 0.
        ViewModelProvider(home)[IndexViewModel::class.java].bannerItemsLiveData.value = Pair(listOf(IndexBanner()), emptyList())
        home.bannerPage(0).performClick()
        assertNull(main.nextStartedClass())
        // Nothing may be logged under "Router" either, so the empty banner never reaches routing.
        assertTrue(ShadowLog.getLogsForTag("Router").isEmpty())
    }

    @Test
    fun loggedOutTapSignsInAndTheGridReloads() {
        Backend.server
        signIn(null)
        OneKeyLoginManager.nextCode = 1000
        val (_, home) = openMainTab<IndexFragment>("首页")
        val grid = home.binding.recycleView
        // A logged-out user sees five items, one being the placeholder; after sign-in the count
        // drops to four.
        assertTrue("placeholder cell for a logged-out user", pump { grid.adapter?.itemCount == 5 })
        grid.item(0).performClick()
        assertTrue(pump { UserManager.getInstance().isLogin && grid.adapter!!.itemCount == 4 })
    }
}
