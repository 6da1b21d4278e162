package viewmodel

import androidx.lifecycle.b0_2
import androidx.lifecycle.d0_2

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : d0_2.b_2 {

    /**
     * Always throws; callers must use the overload that takes extras.
     */
    override fun <T : b0_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * Matching is by exact class equality, so a subclass finds no initializer; no match throws
     * IllegalArgumentException.
     */
    override fun <T : b0_2> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        // every matching initializer runs; the last one's result is used
        return initializers.fold(null as b0_2?) { vm, initializer ->
            if (initializer.clazz == modelClass) {
                initializer.initializer(extras) as? b0_2
            } else {
                vm
            }
        } as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
