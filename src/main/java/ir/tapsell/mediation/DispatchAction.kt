/*
 * Runs one of two deferred actions on an object captured at construction, picked by an integer
 * type.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.runOn

import com.talnenix.latestnews.AppContext
import app.ads.dispatch.DispatchCallback
import ir.tapsell.TapsellInitializer
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda

class DispatchAction( obj: Any, private val type : Int) : () -> Unit {
    private val captured = obj;
    override fun invoke() {

        // type selects which action runs on the captured object
        when(type){
            // Type 0 expects a DispatchCallback whose target is an AppContext; any other object
            // here fails with ClassCastException.
            0 -> AppContext.handleDispatch((captured as DispatchCallback).target as AppContext)
            else -> {
                // Every other type value treats the object as a TapsellInitializer and queues a
                // lifecycle task on its executor.
                val initializer = captured as TapsellInitializer
                runOn(
                    TapsellInitializer.executor,
                    LegacyLifecycleLambda(
                        initializer,
                        5
                    )
                )
            }
        }
    }
}
