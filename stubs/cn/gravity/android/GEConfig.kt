// Stand-in for the Gravity Engine analytics SDK (cn.gravity.android), written for this project: nothing is sent;
// what the app hands over is kept in public fields so a test can read it.
package cn.gravity.android

import android.content.Context

class GEConfig private constructor() {

    enum class ModeEnum { DEBUG, NORMAL }

    @Suppress("UNUSED_PARAMETER")
    fun setAesKey(aesKey: String) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun setMode(mode: ModeEnum) {
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun getInstance(context: Context, appId: String) = GEConfig()
    }
}
