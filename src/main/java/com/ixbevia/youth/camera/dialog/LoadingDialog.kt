/*
 * A small modal dialog that shows a loading text given by the caller and has no title bar.
 */
package com.ixbevia.youth.camera.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ixbevia.years.camera.R

/** A small modal spinner with [msg]. */
class LoadingDialog(context: Context, private val msg: String) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        // A touch outside does not close it, so it stays up until code dismisses it or back is
        // pressed.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.loadingText).text = msg
    }
}
