/*
 * Builds tracking event dispatch that sends its events through the given network layer.
 */
package ad.session

import app.tracking.TrackingEventSender
import dispatch.NetworkEvents
import network.NetworkLayer

internal class NetworkEventsFactory(
    private val networkLayer: NetworkLayer,
) : () -> NetworkEvents {
    override fun invoke(): NetworkEvents {
        return NetworkEvents(TrackingEventSender(networkLayer))
    }
}
