/*
 * Shows a full-width, centered dialog that the user can leave only through its two buttons, and
 * reports each choice to MemberDialogListener. Showing it and pressing either button are tracked
 * with AdEventTracker under the same title, screen name and popup title. click_type tells the two
 * buttons apart.
 */
package com.ixbevia.youth.camera.mvp.member

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ixbevia.youth.camera.utils.ScreenUtils
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.login.gravity.AdEventTracker

class MemberDialog constructor(
    context: Context,
    val listener: MemberDialogListener
) : Dialog(context, R.style.dialog_privacy) {

    init {
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ScreenUtils.getScreenWidth(context)
            it.attributes = layoutParams
        }
        // The back press and outside taps are both disabled, so onOpenMember or onDismiss is the
        // only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_member)

        val btnEnter: TextView = findViewById(R.id.btnEnter)
        val btnClose: TextView = findViewById(R.id.btnClose)
        btnEnter.setOnClickListener {
            AdEventTracker.trackEvent(
                "PopupClick",
                "\$title" to "会员页",
                "\$screen_name" to "com.ixbevia.youth.camera.mvp.member.MemberActivity",
                "popup_title" to "挽留弹窗",
                "click_type" to "main"
            )
            // The dialog is dismissed before the callback, so the listener runs with it already
            // closed.
            dismiss()
            listener.onOpenMember()
        }
        btnClose.setOnClickListener {
            AdEventTracker.trackEvent(
                "PopupClick",
                "\$title" to "会员页",
                "\$screen_name" to "com.ixbevia.youth.camera.mvp.member.MemberActivity",
                "popup_title" to "挽留弹窗",
                "click_type" to "close"
            )
            dismiss()
            listener.onDismiss()
        }

        // onCreate runs when the dialog is first shown, so the view event is sent then, once per
        // instance.
        AdEventTracker.trackEvent(
            "PopupView",
            "\$title" to "会员页",
            "\$screen_name" to "com.ixbevia.youth.camera.mvp.member.MemberActivity",
            "popup_title" to "挽留弹窗"
        )
    }

    interface MemberDialogListener {
        fun onOpenMember()
        fun onDismiss()
    }
}
