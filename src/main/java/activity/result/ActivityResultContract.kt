package activity.result

import android.content.Intent

import androidx.activity.ComponentActivity

/**
 * Contract for an activity call that takes an input of type [I] and
 * produces an output of type [O].
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Creates the intent to launch for the given input.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Converts the returned intent and result code into the output.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Returns a result without launching anything, or null when the call
     * has to be made. Returns null unless overridden.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        // Null means the contract must launch. A non-null wrapper whose value is null is a
        // finished result.
        return null
    }

    /**
     * The value may be null, so a null value differs from a null wrapper.
     */
    class SynchronousResult<T>(val value: T?)
}
