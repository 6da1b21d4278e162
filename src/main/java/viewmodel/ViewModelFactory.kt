/*
 * ViewModelProvider.Factory that builds ViewModels from class-keyed initializer lambdas. Only the
 * two-argument create works: it calls each initializer whose class equals the requested class and
 * returns the result. With no match, an IllegalArgumentException names the class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * Always throws; callers must go through the overload that takes CreationExtras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * Matching uses exact class equality, so an initializer for a base class never serves a
     * request for its subclass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // every matching initializer runs; the last one's result is used
        return initializers.fold(null as ViewModel?) { vm, initializer ->
            if (initializer.clazz == modelClass) {
                initializer.initializer(extras) as? ViewModel
            } else {
                vm
            }
        } as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
