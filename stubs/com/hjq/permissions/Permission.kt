// Stand-in for the XXPermissions runtime-permission library (com.hjq.permissions), written for this project:
// permission names.
package com.hjq.permissions

import android.Manifest

object Permission {
    const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
}
