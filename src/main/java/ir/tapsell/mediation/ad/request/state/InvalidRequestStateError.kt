/*
 * Signals an invalid request state, passing only a message to TapsellException.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

class InvalidRequestStateError(message: String) : TapsellException(message)
