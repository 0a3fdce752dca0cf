/*
 * Each call looks up the registered AppLoggerSetup again, so a later registration is picked up,
 * and until then a lazily created default instance handles output.
 */
package com.ixbevia.youth.camera.util.log

import com.ixbevia.lib.common.service.ServiceRegistry
import com.ixbevia.youth.camera.base.logger.AppLoggerSetup

/** Log facade; writes through the AppLoggerSetup registered in ServiceRegistry. */
object Logger {
    private val fallback by lazy { AppLoggerSetup() }
    private val output get() = ServiceRegistry.get(AppLoggerSetup::class.java) ?: fallback

    fun error(tag: String, msg: String, t: Throwable) {
        output.error(tag, msg, t)
    }

    fun warn(tag: String, msg: String) {
        output.warn(tag, msg)
    }
}
