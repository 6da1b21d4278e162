package ads

/**
 * Collects the results of a known number of parts (report chunks): track(i) records part i as
 * sent, report(i) as failed. Once every part has answered, the handler given to onFinished gets
 * true when all of them were sent.
 */
class ResultCounter(private val count: Int) {
    private val results = arrayOfNulls<Boolean>(count)
    private var handler: ((Boolean) -> Unit)? = null
    private var done = false

    fun onFinished(handler: (Boolean) -> Unit) {
        this.handler = handler
        checkFinished()
    }

    fun track(index: Int) = record(index, true)

    fun report(index: Int) = record(index, false)

    @Synchronized
    private fun record(index: Int, success: Boolean) {
        if (index in 0 until count && results[index] == null) {
            results[index] = success
        }
        checkFinished()
    }

    @Synchronized
    private fun checkFinished() {
        val h = handler ?: return
        if (done || results.any { it == null }) return
        done = true
        h(results.all { it == true })
    }
}
