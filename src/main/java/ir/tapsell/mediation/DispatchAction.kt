package ir.tapsell.mediation

import androidx.core.content.d_2
import com.talnenix.latestnews.AppContext
import app.ads.dispatch.DispatchCallback
import ir.tapsell.TapsellInitializer
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda

class DispatchAction( obj: Any, private val type : Int) : () -> Unit {
    private val captured = obj;
    override fun invoke() {

        // type selects which action runs on the captured object
        when(type){
            // Type 0 expects a DispatchCallback whose target is an AppContext. Every other type
            // expects a TapsellInitializer. A mismatched object throws ClassCastException.
            0 -> AppContext.handleDispatch((captured as DispatchCallback).target as AppContext)
            else -> {
                val initializer = captured as TapsellInitializer
                d_2.q(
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
