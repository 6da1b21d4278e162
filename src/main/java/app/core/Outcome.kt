/*
 * Serializable wrapper whose nested Failure holds a Throwable and is equal by that exception.
 */
package app.core

import java.io.Serializable

public class Outcome<out T> : Serializable {
    public companion object {
        /**
         * Returns the exception only for a Failure and null for any other value, including null.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = if (value is Outcome.Failure) value.exception else null
    }

    class Failure(
        @JvmField val exception: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean =
                other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
