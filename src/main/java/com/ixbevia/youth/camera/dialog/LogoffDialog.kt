package com.ixbevia.youth.camera.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixbevia.years.camera.R

/** Asks to confirm the account log-off; the clicked button (confirm or cancel) goes to [onClick]. */
class LogoffDialog(context: Context, private val onClick: (View) -> Unit) :
    Dialog(context, R.style.dialog_privacy) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_logoff)
        for (id in intArrayOf(R.id.btn_confirm, R.id.btn_cancel)) {
            findViewById<View>(id).setOnClickListener {
                dismiss()
                onClick(it)
            }
        }
    }
}
