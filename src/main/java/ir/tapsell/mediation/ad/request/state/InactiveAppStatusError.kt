package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

/**
 * The app is not active on the ad servers (config "appStatus"), so no ad is requested.
 */
object InactiveAppStatusError : TapsellException("The application is not active for ads")
