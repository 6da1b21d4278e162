/*
 * A closed set of ad option variants: six stateless singletons and Native, the only one carrying
 * data and marked for a JSON adapter.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed class AdOptions {
    object Empty : AdOptions()
    object Disabled : AdOptions()
    object Hidden : AdOptions()

    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions()
    object Default : AdOptions()
    object Auto : AdOptions()
    object Manual : AdOptions()
}
