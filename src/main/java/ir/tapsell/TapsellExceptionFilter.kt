package ir.tapsell


internal object TapsellExceptionFilter {
    // True when a frame of the throwable or of one of its causes belongs to the SDK
    fun isTapsellException(e: Throwable): Boolean {
        val stackTrace = e.stackTrace
        val sdkFrame = stackTrace.find { frame ->
            frame.className.startsWith("ir.tapsell")
        }
        if (sdkFrame != null) {
            return true
        }

        // Takes the package of the SDK ("ir.tapsell" from ir.tapsell.TapsellExceptionFilter)
        // and matches any frame under it; the app's own packages do not count.
        var canonicalName: String? = TapsellExceptionFilter::class.java.canonicalName
        if (canonicalName != null) {
            val dotIndex = canonicalName.lastIndexOf('.')
            if (dotIndex != -1) {
                canonicalName = canonicalName.substring(0, dotIndex)
            }
        }
        val packageFrame = canonicalName?.let { name ->
            e.stackTrace.find { frame ->
                frame.className.startsWith(name)
            }
        }
        if (packageFrame != null) {
            return true
        }

        // Checks each cause in turn until the chain ends.
        val cause = e.cause
        if (cause != null) {
            return isTapsellException(cause)
        }
        return false
    }
}
