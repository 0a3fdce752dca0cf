package com.ixbevia.youth.camera.base.event

/** EventBus envelope: a [key] naming the event and its [data]. */
class EventMessage<T>(val key: String?, val data: T)
