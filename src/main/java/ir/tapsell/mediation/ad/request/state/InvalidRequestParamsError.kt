package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

/**
 * The request parameters the app gave are not valid.
 */
class InvalidRequestParamsError : TapsellException("Invalid ad request parameters")
