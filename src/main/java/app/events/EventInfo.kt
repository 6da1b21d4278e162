/*
 * Immutable holder pairing a mediation event type with an ad payload that may be null.
 */
package app.events

import admodel.AdInfo
import ir.tapsell.mediation.EventType

class EventInfo(private val eventType: EventType, private val payload: AdInfo?) {
    fun getEventType(): EventType {
        return eventType
    }

    fun getPayload(): AdInfo? {
        return payload
    }
}
