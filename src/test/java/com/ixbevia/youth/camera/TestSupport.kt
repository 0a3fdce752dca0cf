package com.ixbevia.youth.camera

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** One backend stand-in per test JVM; the app's API hosts point at it through `camera.api.base`. */
object Backend {
    val server: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("camera.api.base", it.baseUrl) }
    }
}

/** Runs the main looper (and its delayed work) while background requests answer, until [done] or [ms] pass. */
fun pump(ms: Long = 15000, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(5)
    }
    return done()
}

/** The texts of the visible TextViews under [view]. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Robolectric's media player plays only registered media: the splash's background video. */
fun registerSplashVideo() = ShadowMediaPlayer.addMediaInfo(
    DataSource.toDataSource("https://cdn.example/upload/20230807-161525.mp4"), ShadowMediaPlayer.MediaInfo(5000, 0)
)

/**
 * Robolectric keeps static state (singletons, EventBus) across tests in one sandbox while it resets preferences:
 * each test starts signed out, or signed in as one of the backend's seeded users
 * ("test-token-vip": lifetime member, "test-token-free": not a member).
 */
fun signIn(token: String?) {
    val users = com.ixbevia.youth.camera.login.UserManager.getInstance()
    users.clear()
    if (token == null) return
    users.save(com.ixbevia.youth.camera.bean.UserBean().apply { this.token = token })
    users.fetchUserInfo(null)
    check(pump { users.userId != null }) { "user info never arrived" }
}
