// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: a lifecycle that lasts
// as long as the process, for requests not bound to a screen.
package com.hjq.http.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ApplicationLifecycle private constructor() : LifecycleOwner {

    private val alive = object : Lifecycle() {
        override fun addObserver(observer: LifecycleObserver) {}
        override fun removeObserver(observer: LifecycleObserver) {}
        override fun getCurrentState() = State.RESUMED
    }

    override fun getLifecycle(): Lifecycle = alive

    companion object {
        private val instance = ApplicationLifecycle()

        @JvmStatic
        fun getInstance(): ApplicationLifecycle = instance
    }
}
