// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, its listeners),
// written for this project: no carrier sign-in and no auth page; results come on the main thread and a test picks them.
package com.chuanglan.shanyan_sdk.listener

import android.content.Context
import android.view.View

fun interface InitListener {
    fun getInitStatus(code: Int, result: String)
}

fun interface GetPhoneInfoListener {
    fun getPhoneInfoStatus(code: Int, result: String)
}

fun interface OpenLoginAuthListener {
    fun getOpenLoginAuthStatus(code: Int, result: String)
}

fun interface OneKeyLoginListener {
    fun getOneKeyLoginStatus(code: Int, result: String)
}

/** A click on a custom view of the auth page. */
fun interface ShanYanCustomInterface {
    fun onClick(context: Context?, view: View?)
}
