package com.ixbevia.youth.camera.event

import com.ixbevia.youth.camera.base.event.EventMessage
import org.greenrobot.eventbus.EventBus

object DataBus {
    /** Posts `EventMessage(key, value)` to the EventMessage subscribers. */
    fun post(key: String, value: Any) {
        EventBus.getDefault().post(EventMessage(key, value))
    }
}
