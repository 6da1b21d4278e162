package ir.tapsell.internal

/**
 * Base of the SDK's own exceptions.
 */
open class TapsellException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
