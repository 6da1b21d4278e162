package ir.tapsell.internal

import util.observable.PlainObservable

/** The signal stored under [key] in [map], created and stored on first use. */
@Suppress("UNCHECKED_CAST")
fun <T> signalOf(key: String, map: MutableMap<String, *>): PlainObservable<T> =
    (map as MutableMap<String, Any?>).getOrPut(key) { PlainObservable<T>() } as PlainObservable<T>
