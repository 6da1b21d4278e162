/*
 * Release stages printed as lowercase names, so BETA becomes beta.
 */
package app.sdk

import java.util.Locale

enum class ReleaseStage {
    DEVELOPMENT,
    ALPHA,
    BETA,
    STABLE;

    override fun toString(): String {
        return this.name.lowercase(Locale.getDefault())
    }
}
