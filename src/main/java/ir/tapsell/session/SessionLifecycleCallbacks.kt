/*
 * Activity lifecycle listener that passes only resume and pause events on to an AppContext2
 * tracker, logging the activity's simple class name for each; every other callback is empty.
 * SessionInitializer creates one, stores it on AnalyticsTracker and registers it with the
 * Application.
 */
package ir.tapsell.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.internal.cpuThread
import appstate.AppContext2
import logging2.Logger2

internal class SessionLifecycleCallbacks(
    private val tracker: AppContext2
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // The trace and the tracker call both run inside the cpuThread block.
        cpuThread {
            Logger2.logger.trace(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was resumed."
            )
            tracker.activityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        cpuThread {
            Logger2.logger.trace(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was paused."
            )
            // A pause is logged before the tracker hears of it, the same order used for a resume.
            tracker.activityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
