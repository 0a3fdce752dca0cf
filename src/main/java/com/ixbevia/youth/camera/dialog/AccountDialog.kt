package com.ixbevia.youth.camera.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixbevia.years.camera.R

/** Account actions of the Me tab: log off or log out; the clicked button goes to [onClick]. */
class AccountDialog(context: Context, private val onClick: (View) -> Unit) :
    Dialog(context, R.style.dialog_privacy) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_account)
        for (id in intArrayOf(R.id.btn_logoff, R.id.btn_logout)) {
            findViewById<View>(id).setOnClickListener {
                dismiss()
                onClick(it)
            }
        }
    }
}
