package com.ixbevia.youth.camera.utils.time

object DurationUtils {
    /** Whole seconds since [startMs] (epoch millis). */
    fun getDuration(startMs: Long): Long = (System.currentTimeMillis() - startMs) / 1000

    /** 5 → "05" */
    fun twoDigits(value: Long): String = "%02d".format(value)
}
