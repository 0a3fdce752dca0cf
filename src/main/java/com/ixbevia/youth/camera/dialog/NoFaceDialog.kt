/*
 * Shows a no-face notice that can be closed only by its two buttons. Each click logs a PopupClick
 * event with the page title and class, then closes the dialog and passes the button's position to
 * the listener.
 */
package com.ixbevia.youth.camera.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.mvp.effect.NoFaceDialogListener

/** Says no face was found; "重新选择" reports 0, "关闭" reports 1 to [listener]. */
class NoFaceDialog(
    activity: Activity,
    private val pageTitle: String,
    private val pageClassName: String,
    private val listener: NoFaceDialogListener
) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_no_face)
        // Back and outside touches are ignored, so the listener always hears one of the two
        // positions.
        setCancelable(false)
        findViewById<View>(R.id.btnReselect).setOnClickListener { choose(0, "重新选择") }
        findViewById<View>(R.id.btnClose).setOnClickListener { choose(1, "关闭") }
    }

    /**
     * The tracking event goes out first, and dismiss runs before the callback, so a listener that
     * opens another screen does not leave this dialog showing.
     */
    private fun choose(position: Int, button: String) {
        AdEventTracker.trackEvent(
            "PopupClick",
            "\$title" to pageTitle,
            "\$screen_name" to pageClassName,
            "popup_title" to "当前图片检测不到人脸",
            "click_type" to button
        )
        dismiss()
        listener.dialogListener(position)
    }
}
