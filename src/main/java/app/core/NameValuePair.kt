/*
 * Serializable immutable pair whose toString prints as (name, value).
 */
package app.core

import java.io.Serializable

data class NameValuePair<out A, out B>(
    val name: A,
    val value: B
) : Serializable {
    override fun toString(): String {
        return "($name, $value)"
    }
}
