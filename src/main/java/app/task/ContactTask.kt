package app.task

import com.talnenix.latestnews.activities.ContactActivity

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class ContactTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Fields are cast only here, so a field of the wrong type for its kind fails with
     * ClassCastException when the task runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 were library internals (Room, ad SDK start-up, Firebase Performance),
            // run by those libraries themselves now.
            else -> {
                val activity = first as ContactActivity?
                val url = second as String?
                val params = third as HashMap<*, *>?
                ContactActivity.submitForm(
                    activity,
                    url,
                    params
                )
            }
        }
    }
}
