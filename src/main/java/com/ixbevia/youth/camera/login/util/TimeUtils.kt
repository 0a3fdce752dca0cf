package com.ixbevia.youth.camera.login.util

object TimeUtils {
    /** Milliseconds since the epoch. */
    fun now(): Long = System.currentTimeMillis()
}
