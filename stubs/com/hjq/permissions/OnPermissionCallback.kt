// Stand-in for the XXPermissions runtime-permission library (com.hjq.permissions), written for this project:
// the result callback.
package com.hjq.permissions

fun interface OnPermissionCallback {
    /** [permissions] were granted; [all] is true when every requested permission was. */
    fun onGranted(permissions: List<String>, all: Boolean)

    /** [permissions] were refused. */
    fun onDenied(permissions: List<String>, never: Boolean) {}
}
