package ir.tapsell.session

import ir.tapsell.internal.TapsellException

/**
 * A session flow update that found the flow in an unexpected state; [params] go to the log.
 */
class SessionException(message: String, vararg val params: Pair<String, Any?>) : TapsellException(message)
