/*
 * Drives a cold start through Robolectric. It launches splash with a launcher intent and a
 * jump_url extra and accepts its first dialog. It checks that splash starts MainActivity with the
 * extra, then builds MainActivity from that intent. Finally it waits for tabs and text and draws
 * the window to a PNG.
 */
package com.ixbevia.youth.camera

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The start: opens the app from the launcher with the backend stand-in up, agrees to the privacy dialog, runs until
 * MainActivity shows its tabs, prints the screen's texts and writes target/screenshot-main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun coldStartReachesTheMainScreenWithTheLaunchExtras() {
        // Reading the lazy property starts the backend server and sets camera.api.base.
        Backend.server
        signIn(null)
        // Without this, the splash video's media player has nothing registered to play.
        registerSplashVideo()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("jump_url", "/main/MemberActivity")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        // Polls until splash has started another activity.
        assertTrue("splash never opened the main screen", pump { next = shadowOf(splash).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The launch extra must reach MainActivity unchanged.
        assertEquals("/main/MemberActivity", next!!.getStringExtra("jump_url"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val pager = main.binding.mainVpContainer
        assertTrue("no tabs", pump { (pager.adapter?.itemCount ?: 0) > 0 && visibleTexts(main.window.decorView).isNotEmpty() })
        // Lets delayed work settle before the texts are read.
        pump(1500)
        val root = main.window.decorView
        println("Resumed activity: " + main.javaClass.name)
        println("Texts on screen: " + visibleTexts(root))
        // Measuring and laying out at a fixed 1080x1920 makes the drawn view match the bitmap
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // Relative path, resolved against the test's working directory.
        val png = File("target/screenshot-main.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }
}
