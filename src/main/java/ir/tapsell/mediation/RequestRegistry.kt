/*
 * Wraps a MediationRequestStore, which other classes reach through store, and adds two untyped
 * maps keyed by request id and by zone, plus small holder types.
 */
package ir.tapsell.mediation

import java.util.ArrayList
import java.util.LinkedHashMap

class RequestRegistry(val store: MediationRequestStore) {
    val requestsById: LinkedHashMap<Any, Any> = LinkedHashMap()

    val requestsByZone: LinkedHashMap<Any, Any> = LinkedHashMap()

    class SubRequestBatch(val items: ArrayList<*>)

    /**
     * Two instances are equal when both id and sequence are equal; the hash is 31 times the id
     * hash plus the sequence hash.
     */
    class SubRequestState(val subRequestId: String, val state: AdSequence) {
        public override fun toString() = "SubRequestState(id=$subRequestId, state=$state)"

        public override fun hashCode(): Int {
            var result = subRequestId.hashCode()
            result = result * 31 + state.hashCode()
            return result
        }

        public override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubRequestState) return false

            val thisId: String = subRequestId
            val otherId: String = other.subRequestId
            if (thisId != otherId) return false
            val thisState: AdSequence = state
            val otherState: AdSequence = other.state
            if (thisState != otherState) return false
            return true
        }
    }
}
