/*
 * Keeps SplashAdManager.mActivityCount as the number of started activities. When the last one
 * stops, and not for a configuration change, it marks that a hot splash is due. The next activity
 * to start from a count of zero, unless it is SplashActivity, clears that mark and loads the hot
 * splash ad.
 */
package com.ixbevia.youth.camera.manager.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixbevia.youth.camera.SplashActivity

/** Counts started activities: leaving for the background arms the hot-start splash, coming back shows it. */
class AdLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        SplashAdManager.mActivityCount++
        if (SplashAdManager.mActivityCount == 1 && SplashAdManager.isNeedShow() && activity !is SplashActivity) {
            SplashAdManager.setNeedShow(false)
            SplashAdManager.loadHotSplashAd(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        SplashAdManager.mActivityCount--
        if (SplashAdManager.mActivityCount == 0 && !activity.isChangingConfigurations) {
            SplashAdManager.setNeedShow(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
