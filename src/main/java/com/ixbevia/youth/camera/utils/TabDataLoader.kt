package com.ixbevia.youth.camera.utils

import androidx.lifecycle.LifecycleOwner
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.ixbevia.youth.camera.bean.TabData
import com.ixbevia.youth.camera.http.api.TabConfigApi
import com.ixbevia.youth.camera.login.MainTabCache

/** Loads the bottom-tab config (TabConfigApi), keeps the last result and stores it in MainTabCache. */
class TabDataLoader private constructor() {
    private var tabData: TabData? = null

    /** Loads the tabs; [onDone] runs after success or failure alike. */
    fun loadTabData(owner: LifecycleOwner, onDone: () -> Unit) {
        request(owner) { onDone() }
    }

    /** Delivers the loaded tabs (null when loading failed), loading them first if needed. */
    fun load(owner: LifecycleOwner, cb: TabDataCallback) {
        val cached = tabData
        if (cached != null) cb.onLoaded(cached) else request(owner) { cb.onLoaded(it) }
    }

    private fun request(owner: LifecycleOwner, onResult: (TabData?) -> Unit) {
        EasyHttp.get(owner)
            .api(TabConfigApi())
            .request(object : OnHttpListener<TabData> {
                override fun onSucceed(result: TabData?) {
                    if (result != null) {
                        tabData = result
                        MainTabCache.setTabData(result)
                    }
                    onResult(result)
                }

                override fun onFail(e: Exception?) {
                    onResult(null)
                }
            })
    }

    interface TabDataCallback {
        fun onLoaded(tabData: TabData?)
    }

    companion object {
        private val loader = TabDataLoader()

        fun getInstance(): TabDataLoader = loader
    }
}
