/*
 * Keeps the live activities in a list in creation order and moves an activity to the end each time
 * it resumes, so the last entry is the most recently resumed or created one. The list is fed only
 * by the lifecycle callbacks, which start once init registers the single shared instance with the
 * application. The finish and lookup methods only read that list.
 */
package com.ixbevia.lib.common.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the live activities, newest last. */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    val topActivity: Activity?
        get() = activities.lastOrNull()

    fun init(app: Application) {
        // Clearing drops entries from an earlier init. Each extra call registers the callbacks
        // once more, so every later activity would be added once per registration.
        activities.clear()
        app.registerActivityLifecycleCallbacks(this)
    }

    fun finishAll() {
        // Loops over a copy, so removals from the lifecycle callbacks cannot change the list while
        // it is being iterated.
        activities.toList().forEach { it.finish() }
    }

    fun finishActivity(cls: Class<out Activity>) {
        // Matches the exact runtime class, so subclasses of cls are not finished.
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    fun hasActivity(cls: Class<out Activity>): Boolean = activities.any { it.javaClass == cls }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Re-adds only an activity that was already tracked, so a resume never adds an unknown
        // activity.
        if (activities.remove(activity)) activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }
}
