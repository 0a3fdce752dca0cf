/*
 * check reads the installed long version code, sends it in UpdateCheckApi and compares it with the
 * server's versionCode. The listener's onFinished is called at once when there is no newer
 * version, when the activity is finishing or when the request fails. Otherwise it is called when
 * the prompt dialog is dismissed, by either button.
 */
package com.ixbevia.youth.camera.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.VersionBean
import com.ixbevia.youth.camera.http.api.UpdateCheckApi

/** Asks the server for a newer version and offers it; the listener hears when the check (and any prompt) is over. */
class UpdateChecker(private val activity: Activity) {

    fun check(listener: Listener) {
        val installed = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        EasyHttp.get(ApplicationLifecycle.getInstance())
            .api(UpdateCheckApi(installed))
            .request(object : OnHttpListener<VersionBean> {
                override fun onSucceed(result: VersionBean?) {
                    // Example: installed 120 and server 121 prompt, while a server version of 120
                    // or lower finishes with no dialog. A finishing activity gets no dialog
                    // either.
                    if (result == null || result.versionCode <= installed || activity.isFinishing) {
                        listener.onFinished()
                    } else {
                        prompt(result, listener)
                    }
                }

                override fun onFail(e: Exception?) {
                    listener.onFinished()
                }
            })
    }

    private fun prompt(version: VersionBean, listener: Listener) {
        // The message puts the version name and description on separate lines and leaves out any
        // that is null. A null downloadUrl makes the update button only close the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_title)
            .setMessage(listOfNotNull(version.versionName, version.desc).joinToString("\n"))
            .setPositiveButton(R.string.update_now) { _, _ ->
                version.downloadUrl?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            .setNegativeButton(R.string.update_later, null)
            .setOnDismissListener { listener.onFinished() }
            .show()
    }

    open class Listener {
        open fun onFinished() {}
    }
}
