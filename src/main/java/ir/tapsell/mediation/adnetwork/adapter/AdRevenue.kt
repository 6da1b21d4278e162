/*
 * Revenue of an ad as an amount and a currency code, serialized with Moshi; precision defaults to
 * PRECISE.
 */
package ir.tapsell.mediation.adnetwork.adapter

import adapter.Precision as RevenuePrecisionType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String,
)
