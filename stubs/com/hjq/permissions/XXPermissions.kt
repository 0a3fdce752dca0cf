// Stand-in for the XXPermissions runtime-permission library (com.hjq.permissions), written for this project: asks
// through the platform's permission API (the activity's result registry).
package com.hjq.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for permissions: when all are granted already, onGranted(all, true) comes at once; otherwise the system asks,
 * then onGranted gets the granted ones (if any) and onDenied the refused ones (if any).
 */
class XXPermissions private constructor(private val activity: Activity) {

    private var permissions = emptyList<String>()

    fun permission(vararg permissions: String) = apply { this.permissions = permissions.toList() }

    fun request(callback: OnPermissionCallback) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted(permissions, true)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = (activity as ComponentActivity).activityResultRegistry.register(
            "XXPermissions#" + System.identityHashCode(this), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = permissions.filter { result[it] == true }
            val denied = permissions - granted.toSet()
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(denied, false)
        }
        launcher.launch(permissions.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)
    }
}
