package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException

/**
 * The app's manifest lacks what the Mediator needs (its application key).
 */
class TapsellManifestException(message: String) : TapsellException(message)
