package com.ixbevia.lib.common.core

import com.ixbevia.youth.camera.util.Router

/** Start-up work that needs no privacy consent. */
object StartupTasks {
    fun run() {
        Router.loadRoutes()
    }
}
