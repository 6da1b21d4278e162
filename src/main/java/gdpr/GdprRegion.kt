/*
 * Records whether the user is inside or outside GDPR countries, or not yet known.
 */
package gdpr

enum class GdprRegion {
    INSIDE_GDPR_COUNTRIES,
    OUTSIDE_GDPR_COUNTRIES,
    UNKNOWN;

    companion object

    fun ifStoredAlready(todo: (gdprRegion: GdprRegion) -> Unit) {
        this.takeUnless { it.isUnknown() }?.let(todo)
    }

    fun isEurope() = this == INSIDE_GDPR_COUNTRIES

    fun isUnknown() = this == UNKNOWN
}
