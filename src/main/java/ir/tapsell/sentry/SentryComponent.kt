package ir.tapsell.sentry

/**
 * The Sentry component (registered under "Sentry"): its client collects the data providers and
 * sends the SDK's reports.
 */
interface SentryComponent {
    val client: SentryClient

    /** Where the mediator registers its stats provider. */
    fun errorMonitor(): SentryClient = client

    /** Where other components register their data providers. */
    fun providerRegistry(): SentryClient = client
}
