/*
 * Creates a player from the renderer and registers the session as its listener before returning
 * it.
 */
package ad.session

import player.AdPlayer
import render.AdRenderer

internal class RendererSetupAction(
    private val renderer: AdRenderer,
    private val session: AdSession,
) : () -> AdPlayer {
    override fun invoke(): AdPlayer {
        return renderer.createPlayer().apply { addListener(session) }
    }
}
