package ir.tapsell.utils.common

import ir.tapsell.internal.TapsellException

/**
 * A non-2xx answer from an SDK server.
 */
class NetworkFailureResponseException(val code: Int, message: String?) :
    TapsellException("Request failed with code $code: $message")
