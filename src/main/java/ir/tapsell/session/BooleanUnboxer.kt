/*
 * Function object that returns its Boolean argument unchanged, as an identity mapping.
 */
package ir.tapsell.session

internal object BooleanUnboxer : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean =
        p1
}
