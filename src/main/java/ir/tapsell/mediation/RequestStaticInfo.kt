/*
 * Immutable identifying details of one ad request, compared by value as a data class.
 */
package ir.tapsell.mediation

import types.AdType

data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
