/*
 * Keeps at most one service per concrete class. get returns the earliest remaining entry that is
 * an instance of the requested type, which can be an interface.
 */
package com.ixbevia.lib.common.service

import java.util.concurrent.CopyOnWriteArrayList

/** App-wide service implementations, looked up by type. */
object ServiceRegistry {
    private val services = CopyOnWriteArrayList<Any>()

    fun register(service: Any) {
        // A second object of the same class replaces the first and goes to the end.
        services.removeAll { it.javaClass == service.javaClass }
        services.add(service)
    }

    fun <T> get(type: Class<T>): T? = services.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
