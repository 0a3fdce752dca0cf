/*
 * A process-wide singleton that stores consent as the string "1" under one key, and isAgreed reads
 * it again on each access. check calls back at once when consent is stored. Otherwise it shows a
 * dialog that cannot be cancelled, and its buttons report true, saving consent first, or false.
 */
package com.ixbevia.youth.camera.privacy.agreement

import android.app.Activity
import android.app.AlertDialog
import com.ixbevia.lib.data.DataManager
import com.ixbevia.years.camera.R

/** The user's consent to the privacy policy, kept in DataManager. */
class PrivacyConfig private constructor() {

    val isAgreed: Boolean
        get() = DataManager.getInstance().getString(KEY) == "1"

    fun setAgreed() {
        DataManager.getInstance().putString(KEY, "1")
    }

    /** Agreed already → onResult(true) at once; otherwise asks, storing consent when the user agrees. */
    fun check(onResult: (Boolean) -> Unit, activity: Activity) {
        if (isAgreed) {
            onResult(true)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_title)
            .setMessage(R.string.privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_agree) { _, _ ->
                setAgreed()
                // setAgreed runs before the callback, so isAgreed is already true inside it.
                onResult(true)
            }
            .setNegativeButton(R.string.privacy_refuse) { _, _ -> onResult(false) }
            .show()
    }

    companion object {
        private const val KEY = "privacy_agreed"
        private val instance = PrivacyConfig()

        @JvmStatic
        fun getInstance(): PrivacyConfig = instance
    }
}
