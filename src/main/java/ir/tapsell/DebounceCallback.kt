/*
 * Fires a debounced callback only if its key is still the latest one. Kind 0 compares against a
 * DebounceState itself, and any other kind hands the same check to Debouncer.dispatch.
 */
package ir.tapsell

internal class DebounceCallback(private val key: String, private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        val currentKey = key
        val owner = target
        when (kind) {
            0 -> {
                owner as DebounceState
                if (owner.lastKey == currentKey) {
                    owner.callback?.invoke()
                }
            }

            else -> {
                Debouncer.dispatch(owner as Debouncer, currentKey)
            }
        }
    }
}
