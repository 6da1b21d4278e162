/*
 * Posts a new ConsentStatusStorer, built from the held context, activity and fullscreen flag, onto
 * the hub's primary queue each time it is invoked.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ActivityAttachAction(
    private val components: MediatorContext,
    private val activity: Activity,
    private val fullscreen: Boolean
) : () -> Unit {

    override fun invoke() {
        components.hub.primaryQueue.post(
            ConsentStatusStorer(components, activity, fullscreen)
        )
    }
}
