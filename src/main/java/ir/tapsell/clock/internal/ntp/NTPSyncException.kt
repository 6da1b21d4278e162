/*
 * An exception type for NTP synchronization failures that carries only a message.
 */
package ir.tapsell.clock.internal.ntp

import ir.tapsell.internal.TapsellException

class NTPSyncException(message: String) : TapsellException(message)
