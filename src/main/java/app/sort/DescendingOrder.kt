/*
 * Orders comparable values largest first by swapping compareTo's arguments; reversed gives the
 * ascending singleton.
 */
package app.sort

internal object DescendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingOrder
    }
}
