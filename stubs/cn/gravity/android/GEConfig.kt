// Stand-in for the Gravity Engine analytics SDK (cn.gravity.android), written for this project: the SDK settings;
// the stand-in keeps none of them.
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
