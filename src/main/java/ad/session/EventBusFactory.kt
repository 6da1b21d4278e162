/*
 * Builds the event bus over the session's player, creating the player if needed.
 */
package ad.session

import dispatch.EventBus

internal class EventBusFactory(
    private val session: AdSession,
) : () -> EventBus {
    override fun invoke(): EventBus {
        return EventBus(session.renderer)
    }
}
