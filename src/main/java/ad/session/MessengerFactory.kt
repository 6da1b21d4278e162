/*
 * Builds the messenger from the progress provider and player, so initialize must have run first.
 */
package ad.session

import messaging.Messenger

internal class MessengerFactory(
    private val session: AdSession,
) : () -> Messenger {
    override fun invoke(): Messenger {
        return Messenger(
            session.contentProgressProvider,
            session.renderer,
        )
    }
}
