/*
 * Runs a countdown on the main looper. start() posts a runnable that passes the current count to
 * the subscribe block. Once the count is at or below end, the runnable calls the onComplete block
 * and stops. Otherwise it decrements the count and reposts itself after period. Set the callbacks
 * by chaining before start(); cancel() or the owner's ON_DESTROY removes the pending post.
 */
package com.ixbevia.youth.camera.utils.interval

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/** Counts down from [start] to [end], one step every [period] [unit], on the main thread. */
class Interval(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var onTick: (Interval.(Long) -> Unit)? = null
    private var onDone: (Interval.(Long) -> Unit)? = null
    /**
     * start() resets this to start; with start 3 and end 0 the ticks report 3, 2, 1, 0, and the
     * completion block then also gets 0.
     */
    private var count = start

    private val tick = object : Runnable {
        override fun run() {
            onTick?.invoke(this@Interval, count)
            if (count <= end) {
                onDone?.invoke(this@Interval, count)
            } else {
                count--
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        onTick = block
        return this
    }

    fun onComplete(block: Interval.(Long) -> Unit): Interval {
        onDone = block
        return this
    }

    /** Cancels the countdown when [owner] is destroyed. */
    fun bindTo(owner: LifecycleOwner): Interval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }

    fun start(): Interval {
        cancel()
        count = start
        handler.post(tick)
        return this
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
