// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, obfuscated names as the app calls them),
// written for this project: no carrier sign-in and no auth page; results come on the main thread and a test picks them.
package com.chuanglan.shanyan_sdk.h

import android.graphics.drawable.Drawable
import android.view.View
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface

/** The auth page's look (built by [b_3]); the stand-in keeps only the app's own views, each tapping through to its listener. */
@Suppress("ClassName")
class b_2 private constructor(val customViews: List<View>) {

    @Suppress("ClassName", "FunctionName", "UNUSED_PARAMETER")
    class b_3 {
        private val views = mutableListOf<View>()
        fun O1(background: Drawable?) = this
        fun o2(value: Boolean) = this
        fun R1(value: Boolean) = this
        fun c2(text: String) = this
        fun b2(logo: Drawable?) = this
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
        fun T1(buttonBackground: Drawable?) = this
        fun J1(view: View, isFinish: Boolean, type: Boolean, listener: ShanYanCustomInterface) = apply {
            view.setOnClickListener { listener.onClick(it.context, it) }
            views += view
        }
        fun q2(width: Int, height: Int) = this
        fun P1(width: Int, height: Int) = this
        fun p2(unchecked: Drawable?) = this
        fun Q1(checked: Drawable?) = this
        fun k2(checked: Boolean) = this
        fun h2(value: Int) = this
        fun j2(value: Int) = this
        fun m2(value: Int) = this
        fun i2(value: Boolean) = this
        fun L1(baseColor: Int, linkColor: Int) = this
        fun M1(name: String, url: String) = this
        fun N1(name: String, url: String) = this
        fun l2(before: String, separator: String, and: String, after1: String, after2: String) = this
        fun K1() = b_2(views)
    }
}
