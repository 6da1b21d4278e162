package ir.tapsell.clock

/**
 * The Clock component's API, registered under "Clock": gives the SDK clock.
 */
interface ClockProviderContract {
    fun get(): Clock2
}
