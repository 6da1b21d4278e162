package appstate

/**
 * Whether the app is in the foreground, as seen by the activity tracker.
 */
class AppState(private val tracker: AppContext2) {
    fun isAppInForeground(): Boolean = tracker.hasResumedActivity()
}
