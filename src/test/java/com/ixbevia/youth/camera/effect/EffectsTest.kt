/*
 * Robolectric tests drive the photo-effect screens for old-photo restoring, age change and
 * animation style, from the select tap through the loading screen to the result screen and the
 * album save. Tests first set sign-in and ad state, then tap real views and check the dialog on
 * top, the toasts and the started intents. runEffect yields an activity paired with the intent
 * started next, which is null when the effect fails. That intent opens the result activity, so
 * extras such as age and style are checked as they pass between screens.
 */
package com.ixbevia.youth.camera.effect

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.dialog.NoFaceDialog
import com.ixbevia.youth.camera.dialog.TipDialog
import com.ixbevia.youth.camera.event.DataBus
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity
import com.ixbevia.youth.camera.mvp.effect.OldPicFixActivity
import com.ixbevia.youth.camera.mvp.effect.OldPicFixResultActivity
import com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity
import com.ixbevia.youth.camera.mvp.effect.OldToYoungResultActivity
import com.ixbevia.youth.camera.mvp.effect.PicChangeAnimActivity
import com.ixbevia.youth.camera.mvp.effect.PicChangeAnimResultActivity
import com.ixbevia.youth.camera.photoalbum.Album
import com.ixbevia.youth.camera.photoalbum.photo
import com.ixbevia.youth.camera.photoalbum.pick
import com.ixbevia.youth.camera.photoalbum.runEffect
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.youth.camera.start.sdksStarted
import com.ixbevia.youth.camera.start.serverAdConfig
import com.ixbevia.youth.camera.start.serverDown
import com.ixbevia.youth.camera.start.tick
import com.ixbevia.youth.camera.util.Router
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Taps [button] in the dialog on top and returns that dialog. */
fun tapInDialog(button: Int) = ShadowDialog.getLatestDialog().apply { findViewById<View>(button).performClick() }

/** Taps [select] and returns the dialog it opens, closed again. */
fun gate(select: View) = select.performClick().let { tick(); ShadowDialog.getLatestDialog().apply { dismiss() } }

@RunWith(RobolectricTestRunner::class)
class EffectsTest {
    /**
     * With TTAdManagerHolder.success false and a free token, select raises the TipDialog instead
     * of the RewardAdDialog, as the age-gate test shows; Backend.server is evaluated only for its
     * side effect.
     */
    private fun adsOff() {
        Backend.server
        TTAdManagerHolder.success = false
        signIn("test-token-free")
    }

    private inline fun <reified T : Activity> open(intent: Intent? = null) = Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The album holds the effect's result, which the server computed from (and so differs from) the [photo]. */
    private fun assertSavedResult(album: Album, photo: File, next: Intent) {
        // single() fails unless the album holds exactly one row, so callers install a fresh Album
        // first.
        val saved = album.rows.single().second.readBytes()
        assertArrayEquals(File(next.getStringExtra("newFilePath")!!).readBytes(), saved)
        assertFalse(saved.contentEquals(photo.readBytes()))
    }

    /**
     * A row that isn't laid out has no view holder, so callers scroll or pump first, and the !!
     * fails the test otherwise.
     */
    private fun option(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.optionText)

    @Test
    fun anOldPhotoIsRestoredAndSavedToTheAlbum() {
        adsOff()
        val album = Album.install()
        val old = photo("old.png")
        val fix = open<OldPicFixActivity>()
        fix.binding.selectPic.performClick()
        tapInDialog(R.id.btnConfirm)
        // pick returns the loading screen's intent, and runEffect returns the next screen's intent
        // as its second value.
        val next = runEffect(pick(fix, old.path)).second!!
        val result = open<OldPicFixResultActivity>(next)
        assertTrue(result.binding.comparedLayout.isShown)
        // the screen opens on the result (the server's opaque grey), not on the transparent photo
        assertTrue(pump { (result.binding.resultImage.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.BLACK })
        result.binding.btnAfter.performClick()
        result.binding.btnSave.performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertSavedResult(album, old, next)
    }

    @Test
    fun lockedUsersWatchAdsAndAreLockedAgainForAnotherPhoto() {
        sdksStarted()
        serverAdConfig()
        signIn("test-token-free")
        val screen = Robolectric.buildActivity(OldPicFixActivity::class.java).setup()
        val select = screen.get().binding.selectPic
        // Each pass taps select and then the watch-ad button, whose label counts watched ads, e.g.
        // 2/3 after the second pass.
        for (n in 1..3) {
            select.performClick()
            val watch = tapInDialog(R.id.btnLoadAd).findViewById<TextView>(R.id.btnLoadAd)
            assertTrue(pump { watch.text == "观看广告($n/3)" })
            tick()
        }
        assertTrue(gate(select) is TipDialog)
        val result = open<OldPicFixResultActivity>()
        result.binding.btnSave.performClick()
        // Saving the result is gated again by the reward dialog.
        assertTrue(ShadowDialog.getLatestDialog() is RewardAdDialog)
        result.binding.btnChangePic.performClick()
        val again = shadowOf(result).nextStartedActivity
        // singleTask sends the change-photo intent to the existing OldPicFixActivity, which
        // newIntent mirrors; there select is gated again.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, result.packageManager.getActivityInfo(again.component!!, 0).launchMode)
        screen.newIntent(again)
        assertTrue(gate(select) is RewardAdDialog)
        // A VIP token skips the reward gate on select and on save; without a result intent the
        // save ends in a toast.
        signIn("test-token-vip")
        assertTrue(gate(open<OldPicFixActivity>().binding.selectPic) is TipDialog)
        open<OldPicFixResultActivity>().binding.btnSave.performClick()
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFaceShowsTheDialogAndOtherErrorsAToast() {
        adsOff()
        val app = RuntimeEnvironment.getApplication()
        // A 40-byte file with no face; the lambda builds a fresh intent for each run.
        val blank = File(app.cacheDir, "blank.jpg").apply { writeBytes(ByteArray(40)) }
        val effect = { Intent(app, EffectLoadingActivity::class.java).putExtra("IMAGE_PATH", blank.path) }
        val (noFace, none) = runEffect(effect())
        assertNull(none)
        // With no face, the NoFaceDialog's reselect button finishes the loading screen; with the
        // server down, a toast replaces the dialog.
        assertTrue(tapInDialog(R.id.btnReselect) is NoFaceDialog && noFace.isFinishing)
        val (down, next) = serverDown { runEffect(effect()) }
        assertNull(next)
        assertTrue(down.isFinishing && ShadowToast.getTextOfLatestToast() != null)
    }

    @Test
    fun theChosenAgeFrom10To80GoesToTheResultScreen() {
        adsOff()
        val b = open<OldToYoungActivity>().binding
        // The presses outnumber the steps needed, so the label stops at the ends: fifteen 5-year
        // steps from 10 would reach 85, but it shows 80, and one reduce then gives 75.
        repeat(5) { b.reduceAge.performClick() }
        assertEquals("10", b.ivAge.text)
        repeat(15) { b.addAge.performClick() }
        assertEquals("80", b.ivAge.text)
        b.reduceAge.performClick()
        b.selectPic.performClick()
        tapInDialog(R.id.btnConfirm)
        val face = photo("face.png")
        val loading = pick(b.root.context as OldToYoungActivity, face.path)
        // Effect type 1 and age 75 ride on the loading intent and reach OldToYoungResultActivity
        // unchanged.
        assertEquals(1 to 75, loading.getIntExtra("EFFECT_TYPE", -1) to loading.getIntExtra("FACE_AGE_CHANGE_AGE", 0))
        val next = runEffect(loading).second!!
        assertEquals(OldToYoungResultActivity::class.java.name to 75, next.component!!.className to next.getIntExtra("FACE_AGE_CHANGE_AGE", 0))
        val result = open<OldToYoungResultActivity>(next)
        val ages = result.binding.ageChangeRecycleView
        // Row 4 is scrolled in and laid out before option reads it; tapping it restarts the effect
        // on the same photo at age 50.
        ages.scrollToPosition(4)
        pump(300)
        option(ages, 4).performClick()
        val again = shadowOf(result).nextStartedActivity
        assertEquals(face.path to 50, again.getStringExtra("IMAGE_PATH") to again.getIntExtra("FACE_AGE_CHANGE_AGE", 0))
    }

    @Test
    fun membersAdsOffAndAMissedAdSkipTheAgeRewardGateUntilAPhotoIsChosen() {
        sdksStarted()
        serverAdConfig()
        signIn("test-token-free")
        val select = open<OldToYoungActivity>().binding.selectPic
        assertTrue(gate(select) is RewardAdDialog)
        // An EFFECT_MISS_AD event lets the next select through to the TipDialog without an ad.
        DataBus.post("EFFECT_MISS_AD", "")
        assertTrue(gate(select) is TipDialog)
        // Choosing a photo uses up that pass, so the following select is gated again.
        select.performClick()
        tapInDialog(R.id.btnConfirm)
        tick()
        assertTrue(gate(select) is RewardAdDialog)
        // success false skips the gate; restoring it makes the VIP check depend on membership
        // alone.
        TTAdManagerHolder.success = false
        assertTrue(gate(select) is TipDialog)
        TTAdManagerHolder.success = true
        signIn("test-token-vip")
        assertTrue(gate(select) is TipDialog)
    }

    @Test
    fun aPhotoInTheChosenAnimationStyleIsSavedToTheAlbum() {
        adsOff()
        val album = Album.install()
        Router.open("/main/PicChangeAnimActivity")
        // The screen is opened from the intent Router.open started, so the route string is checked
        // too.
        val screen = open<PicChangeAnimActivity>(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        pump(300)
        // Row 1 of the style list selects the style sent as 3d, with effect type 2.
        option(screen.binding.recycleView, 1).performClick()
        screen.binding.selectPic.performClick()
        tapInDialog(R.id.btnConfirm)
        val face = photo("face.png")
        val loading = pick(screen, face.path)
        assertEquals(2 to "3d", loading.getIntExtra("EFFECT_TYPE", -1) to loading.getStringExtra("HUMAN_ANIM_STYLE_TYPE"))
        val next = runEffect(loading).second!!
        assertEquals("3d", next.getStringExtra("HUMAN_ANIM_STYLE_TYPE"))
        val result = open<PicChangeAnimResultActivity>(next)
        assertFalse(result.binding.blockView.isShown)
        result.binding.btnSave.performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertSavedResult(album, face, next)
    }
}
