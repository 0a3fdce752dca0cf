package com.ixbevia.youth.camera.base.event

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun register(o: Any) {
        if (!EventBus.getDefault().isRegistered(o)) EventBus.getDefault().register(o)
    }

    fun unregister(o: Any) {
        EventBus.getDefault().unregister(o)
    }
}
