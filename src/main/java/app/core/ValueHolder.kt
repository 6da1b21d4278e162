package app.core

/**
 * Holds one value handed over at start-up (the SDK keeps the application context in one).
 */
class ValueHolder(val value: Any?)
