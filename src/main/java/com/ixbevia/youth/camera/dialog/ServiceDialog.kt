/*
 * Shows the customer-service text; only the close button dismisses it from code.
 */
package com.ixbevia.youth.camera.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.ixbevia.years.camera.R

/** Customer-service contact text with a close button. */
class ServiceDialog(activity: Activity) : Dialog(activity, R.style.dialog_privacy) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_service)
        // Closing does nothing beyond dismiss; the caller gets no callback.
        findViewById<View>(R.id.btnServiceClose).setOnClickListener { dismiss() }
    }
}
