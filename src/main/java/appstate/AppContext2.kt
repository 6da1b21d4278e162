package appstate

import android.app.Activity
import util.observable.PlainObservable

/**
 * Tracks the app's activities: emits the simple name of each activity as it is resumed or paused,
 * and keeps count of resumed ones.
 */
class AppContext2 {
    private val resumed = PlainObservable<String>()
    private val paused = PlainObservable<String>()
    private val resumedNames = LinkedHashSet<String>()

    fun activityResumed(activity: Activity) {
        val name = activity.javaClass.simpleName
        synchronized(resumedNames) { resumedNames.add(name) }
        resumed.emit(name)
    }

    fun activityPaused(activity: Activity) {
        val name = activity.javaClass.simpleName
        synchronized(resumedNames) { resumedNames.remove(name) }
        paused.emit(name)
    }

    fun resumedActivities(): PlainObservable<String> = resumed

    fun pausedActivities(): PlainObservable<String> = paused

    fun hasResumedActivity(): Boolean = synchronized(resumedNames) { resumedNames.isNotEmpty() }
}
