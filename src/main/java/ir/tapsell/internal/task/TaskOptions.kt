package ir.tapsell.internal.task

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.TimeSpan
import kotlin.reflect.KClass

/**
 * How a [TapsellTask] is scheduled: its worker class, unique work name, constraints and retry
 * policy. A spec with a repeat interval ([repeatInterval]) is scheduled as periodic work.
 */
abstract class TaskOptions {
    abstract val taskClass: KClass<out TapsellTask>
    abstract val workName: String
    open val networkType: NetworkType get() = NetworkType.NOT_REQUIRED
    open val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
    open val backoffDelay: TimeSpan? get() = null
    /** -1 retries without limit. */
    open val maxAttemptsCount: Int get() = -1
    /** Policy for one-time work with the same name. */
    open val existingWorkPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.KEEP
    /** Policy for periodic work with the same name. */
    open val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy get() = ExistingPeriodicWorkPolicy.KEEP
    /** Repeat interval of periodic work; null for one-time work. */
    open val repeatInterval: TimeSpan? get() = null
    /** Flex interval of periodic work. */
    open val flexInterval: TimeSpan? get() = null
    open val initialDelay: TimeSpan? get() = null
}
