package ir.tapsell.clock

/**
 * What the clock is built from: the cache of the last NTP response.
 */
class TapsellClockProcessor(val responseCache: ContextHolder)
