/*
 * Keeps the latest TabData tab list in memory; bottomTabInfo stays null until setTabData is first
 * called.
 */
package com.ixbevia.youth.camera.login

import com.ixbevia.youth.camera.bean.MainTabBean
import com.ixbevia.youth.camera.bean.TabData

object MainTabCache {
    private var tabs: List<MainTabBean?>? = null
    private var bananaEnabled = true

    val bottomTabInfo: List<MainTabBean?>?
        get() = tabs

    fun setTabData(tabData: TabData) {
        tabs = tabData.tabs
        bananaEnabled = "1" == tabData.isBanana
    }
}
