/*
 * Function object that returns the logical inverse of its Boolean argument.
 */
package ir.tapsell.session

internal object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean =
        !p1
}
