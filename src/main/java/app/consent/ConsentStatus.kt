/*
 * Three consent states, each mapped to a nullable Boolean; ifSelectedByUser and ifKnown run the
 * action only for APPROVED or REJECTED.
 */
package app.consent

enum class ConsentStatus(val value: Boolean? = null) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    inline fun ifSelectedByUser(action: (value: Boolean) -> Unit): Unit? = value?.let { action(it) }

    inline fun ifKnown(action: (value: ConsentStatus) -> Unit) {
        if (isUnknown()) return
        action(this)
    }

    inline fun isUnknown() = this == UNKNOWN

    companion object
}
