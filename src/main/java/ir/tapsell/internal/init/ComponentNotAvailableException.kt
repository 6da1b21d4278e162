package ir.tapsell.internal.init

import ir.tapsell.internal.TapsellException

/**
 * Thrown when an SDK component that another one needs has not been registered.
 */
class ComponentNotAvailableException(val componentName: String) :
    TapsellException("Tapsell component $componentName is not available")
