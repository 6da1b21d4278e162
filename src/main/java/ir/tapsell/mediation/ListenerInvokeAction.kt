/*
 * When run, calls the wrapped banner listener's onAdFailed, with nothing else.
 */
package ir.tapsell.mediation

import ad.request.BannerAdListener

internal class ListenerInvokeAction(
    private val listener: BannerAdListener
) : () -> Unit {

    override fun invoke() = listener.onAdFailed()
}
