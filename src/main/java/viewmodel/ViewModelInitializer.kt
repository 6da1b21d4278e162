package viewmodel

import androidx.lifecycle.b0_2

/**
 * Pairs a class with its builder; ViewModelFactory matches clazz by equality.
 */
class ViewModelInitializer<T : b0_2>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
