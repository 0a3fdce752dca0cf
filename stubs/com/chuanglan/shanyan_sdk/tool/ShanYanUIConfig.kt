// Stand-in for the ShanYan one-key login SDK's auth-page config (com.chuanglan.shanyan_sdk.tool), written for this
// project: it keeps only the app's custom views. Setters whose meaning the app's calls don't show keep the obfuscated
// names the app calls them by.
package com.chuanglan.shanyan_sdk.tool

import android.graphics.drawable.Drawable
import android.view.View
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface

/** The auth page's look (built by [Builder]); the stand-in keeps only the app's own views, each tapping through to its listener. */
class ShanYanUIConfig private constructor(val customViews: List<View>) {

    @Suppress("FunctionName", "UNUSED_PARAMETER")
    class Builder {
        private val views = mutableListOf<View>()
        fun setAuthBGImgPath(background: Drawable?) = this
        fun o2(value: Boolean) = this
        fun R1(value: Boolean) = this
        fun c2(text: String) = this
        fun setLogoImgPath(logo: Drawable?) = this
        fun Z1(value: Int) = this
        fun a2(value: Int) = this
        fun Y1(value: Boolean) = this
        fun n2(value: Boolean) = this
        fun d2(value: Int) = this
        fun g2(value: Int) = this
        fun f2(color: Int) = this
        fun e2(value: Boolean) = this
        fun U1(value: Int) = this
        fun W1(value: Int) = this
        fun V1(color: Int) = this
        fun S1(value: Int) = this
        fun X1(value: Int) = this
        fun setLogBtnImgPath(buttonBackground: Drawable?) = this
        fun addCustomView(view: View, isFinish: Boolean, type: Boolean, listener: ShanYanCustomInterface) = apply {
            view.setOnClickListener { listener.onClick(it.context, it) }
            views += view
        }
        fun q2(width: Int, height: Int) = this
        fun P1(width: Int, height: Int) = this
        fun setUncheckedImgPath(unchecked: Drawable?) = this
        fun setCheckedImgPath(checked: Drawable?) = this
        fun k2(checked: Boolean) = this
        fun h2(value: Int) = this
        fun j2(value: Int) = this
        fun m2(value: Int) = this
        fun i2(value: Boolean) = this
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = this
        fun setAppPrivacyOne(name: String, url: String) = this
        fun setAppPrivacyTwo(name: String, url: String) = this
        fun setPrivacyText(before: String, separator: String, and: String, after1: String, after2: String) = this
        fun build() = ShanYanUIConfig(views)
    }
}
