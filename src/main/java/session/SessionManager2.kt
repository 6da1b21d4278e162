package session

interface SessionManager2 {
    val sessionType: SessionType
    val isEnabled: Boolean

    /** the details of the current active session */
    fun setSession(sessionDetails: SessionDetails?)

    enum class SessionType {
        CRASHLYTICS,

        PERFORMANCE,

        MATT_SAYS_HI
    }

    /**
     * Data class, so two details with the same id compare equal.
     */
    data class SessionDetails(val sessionId: String)
}
