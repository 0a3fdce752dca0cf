package com.ixbevia.youth.camera.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessChecker {
    /** Whether this process is the app's main process (named like the package). */
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == context.packageName
    }
}
