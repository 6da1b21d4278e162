package util.observable

/** Subscribes [onNext] to every value of this sink. */
fun <T> ValueSink<T>.observe(onNext: (T) -> Unit) = subscribe(CommentToggleListener { onNext(it) })

fun <T> ValueSink<T>.subscribe(onAll: (T) -> Unit) = subscribe(CommentToggleListener { onAll(it) })

fun <T> ValueSink<T>.collect(onNext: (T) -> Unit) = subscribe(CommentToggleListener { onNext(it) })

fun <T> ValueSink<T>.observeAll(onNext: (T) -> Unit) = subscribe(CommentToggleListener { onNext(it) })

/** Subscribes [onNext] to the next value of this sink only. */
fun <T> ValueSink<T>.observeOnce(onNext: (T) -> Unit) {
    val done = java.util.concurrent.atomic.AtomicBoolean(false)
    lateinit var observer: CommentToggleListener<T>
    observer = CommentToggleListener { value ->
        if (done.compareAndSet(false, true)) {
            unsubscribe(observer)
            onNext(value)
        }
    }
    subscribe(observer)
}
