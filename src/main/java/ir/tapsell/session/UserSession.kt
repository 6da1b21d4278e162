/*
 * Holds the current session's id, ended flag and persisted session number.
 */
package ir.tapsell.session

import app.sdk.TapsellStorage

internal class UserSession(storage: TapsellStorage) {
    var id: String = ""
    var ended = true
    /**
     * Stored as an int preference under "user_session_number"; it reads -1 until first written.
     */
    var sessionNumber: Int by storage.IntPreference(
        "user_session_number", -1
    )
}
