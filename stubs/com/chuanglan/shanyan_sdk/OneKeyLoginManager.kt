// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, OneKeyLoginManager and the listeners),
// written for this project: no carrier sign-in and no auth page; results come on the main thread and a test picks them.
package com.chuanglan.shanyan_sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.ixbevia.youth.camera.login.CipherUtils
import java.util.UUID

/** The one-key login manager (`getInstance()` is its instance). */
@Suppress("UNUSED_PARAMETER")
object OneKeyLoginManager {

    /** The code the next sign-in ([openLoginAuth]) reports: 1000 signed in with a new token, 1011 cancelled, other codes failed. */
    @Volatile
    var nextCode = 1000

    /** The code opening the auth page reports: 1000 opened; any other code means the page could not open. */
    @Volatile
    var openCode = 1000

    /** True between a successful openLoginAuth and finishing the auth page. */
    var authPageOpen = false
        private set

    var loadingVisible = false
        private set

    fun getInstance() = this

    /** Reports 1022 (success). */
    fun init(context: Context, appId: String, listener: InitListener) {
        main { listener.getInitStatus(1022, "{\"message\":\"init ok\"}") }
    }

    fun setDebug(debug: Boolean) {}

    /** Reports 1022 (number pre-fetched). */
    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        main { listener.getPhoneInfoStatus(1022, "{\"message\":\"prefetch ok\"}") }
    }

    /** The auth page's look the app set last (its custom views can be tapped). */
    var authPage: ShanYanUIConfig? = null
        private set

    fun setAuthThemeConfig(portrait: ShanYanUIConfig, landscape: ShanYanUIConfig?) {
        authPage = portrait
    }

    /**
     * Reports the auth page as opened (1000), then the sign-in result picked by [nextCode]. On 1000 the
     * result is `{"token":"sy-<uuid>"}`, encrypted with the app's CipherUtils as the app's login flow reads it.
     */
    fun openLoginAuth(isFinish: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
        main {
            if (openCode != 1000) return@main openListener.getOpenLoginAuthStatus(openCode, "{\"message\":\"auth page failed\"}")
            authPageOpen = true
            openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"auth page opened\"}")
            when (val code = nextCode) {
                1000 -> {
                    val token = "sy-" + UUID.randomUUID()
                    loadingVisible = true
                    loginListener.getOneKeyLoginStatus(code, CipherUtils.encrypt("{\"token\":\"$token\"}"))
                }
                1011 -> {
                    authPageOpen = false
                    loginListener.getOneKeyLoginStatus(code, "{\"message\":\"cancelled\"}")
                }
                else -> loginListener.getOneKeyLoginStatus(code, "{\"message\":\"sign-in failed\"}")
            }
        }
    }

    fun setLoadingVisibility(visible: Boolean) {
        loadingVisible = visible
    }

    fun finishAuthActivity() {
        authPageOpen = false
        loadingVisible = false
    }

    private fun main(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
