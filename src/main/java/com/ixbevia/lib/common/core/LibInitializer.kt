package com.ixbevia.lib.common.core

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/** Holds the application for code that has no context of its own. */
object LibInitializer {
    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun isDebug(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
