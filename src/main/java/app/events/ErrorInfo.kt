/*
 * Immutable holder pairing an ad error type with its message, exposed through plain getters.
 */
package app.events

import vasterror.AdErrorType

class ErrorInfo(private val errorType: AdErrorType, private val errorMessage: String) {
    fun getErrorType(): AdErrorType {
        return errorType
    }

    fun getErrorMessage(): String {
        return errorMessage
    }
}
