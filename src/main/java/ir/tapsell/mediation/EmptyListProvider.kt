/*
 * Returns AdNetworkDescriptors.registeredIds untyped; AdNetworkRegistry casts it to List<String>.
 */
package ir.tapsell.mediation

object EmptyListProvider : () -> Any {
    override fun invoke(): Any {
        return AdNetworkDescriptors.registeredIds
    }
}
