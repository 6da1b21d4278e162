package ir.tapsell.internal.init

import android.content.Context

/**
 * An SDK component's initializer, created by reflection from its descriptor. preInitialize runs
 * on the start-up thread for every component first; postInitialize runs later on the SDK thread.
 */
abstract class BaseInitializer {
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)

    open val subComponents: List<ComponentDescriptor>
        get() = emptyList()
}
