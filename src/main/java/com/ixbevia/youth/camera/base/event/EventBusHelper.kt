/*
 * Wraps the default EventBus. register checks first because EventBus throws when the same
 * subscriber is registered twice.
 */
package com.ixbevia.youth.camera.base.event

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
