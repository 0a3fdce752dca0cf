/*
 * Tests the in-app browser. The member screen's agreement link starts BrowserActivity with the URL
 * in "browser_url". Its WebView loads that URL with a user agent ending in the app's common
 * suffix. The progress bar shows below 100 and hides at 100. Back walks the page history instead
 * of finishing. Router.open with an http(s) URL starts the same activity from the application
 * context.
 */
package com.ixbevia.youth.camera.web

import android.webkit.WebView
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.utils.UaUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    @Test
    fun anAgreementLinkOpensThePageWithTheAppUserAgent() {
        Backend.server
        val member = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        member.binding.memberXy.performClick()
        val next = shadowOf(member).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        val url = next.getStringExtra("browser_url")!!
        val page = Robolectric.buildActivity(BrowserActivity::class.java, next).setup().get()
        // The WebView is the container's first child.
        val web = page.binding.activityFlH5Container.getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // appendCommonUa("") yields just the suffix; the actual user agent is the failure message.
        assertTrue(web.settings.userAgentString, web.settings.userAgentString.endsWith(UaUtils.appendCommonUa("")))
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertTrue(page.binding.browserProgressbar.isShown)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertFalse(page.binding.browserProgressbar.isShown)
        // With history available, Back must call goBack once and leave the activity open.
        shadowOf(web).setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)

        Router.open("https://pages.example/help?x=1")
        // Router.open was called outside any activity, so the start is read from the application's
        // shadow.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component!!.className)
        assertEquals("https://pages.example/help?x=1", opened.getStringExtra("browser_url"))
    }
}
