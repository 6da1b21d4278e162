package util.observable

/**
 * An observer of a [ValueSink]: gets each value the sink delivers.
 */
fun interface CommentToggleListener<T> {
    fun onValue(value: T)
}
