/*
 * Keeps a fixed list of component descriptors, each with the names of the components it depends
 * on, plus two maps of live component instances: one keyed by class and one keyed by name.
 * register fills both maps at once. An instance added through registerComponent or registerApi can
 * then be fetched by its class through getComponent, or by name from getComponentsByName. Lookups
 * return null until the matching register call has run.
 */
package app.sdk

import ir.tapsell.internal.init.ComponentDescriptor

object InitializerRegistry {
    // Known SDK components with the names of the components each one depends on
    private val components =
        listOf(
            ComponentDescriptor("Core", "ir.tapsell.CoreInitializer"),
            ComponentDescriptor(
                "Sentry",
                "ir.tapsell.sentry.SentryInitializer",
                listOf("Core"),
            ),
            ComponentDescriptor(
                "Clock",
                "ir.tapsell.clock.ClockInitializer",
                listOf("Core"),
            ),
            ComponentDescriptor(
                "Session",
                "ir.tapsell.session.SessionInitializer",
                listOf("Core", "Sentry"),
            ),
            ComponentDescriptor(
                "Mediator",
                "ir.tapsell.mediation.MediatorInitializer",
                listOf("Core", "Sentry"),
            ),
        )

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var applicationId: String

    /**
     * The host app's version code, sent with the core API calls; set by the Core initializer.
     */
    var appVersionCode: Long = 0L

    fun getComponents(): List<ComponentDescriptor> = components

    fun getComponentsByName(): MutableMap<String, Any> = componentsByName

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(cls: Class<T>): T? {
        // T is erased here, so the cast never fails, and a missing entry is the only source of
        // null.
        return componentsByClass[cls] as? T
    }

    inline fun <reified T> getComponent(): T? = getComponent(T::class.java)

    private val componentsByClass = mutableMapOf<Class<*>, Any>()
    private val componentsByName = mutableMapOf<String, Any>()

    fun registerComponent(name: String, cls: Class<*>, comp: Any) = register(name, cls, comp)

    fun registerApi(name: String, cls: Class<*>, comp: Any) = register(name, cls, comp)

    /**
     * A second call with the same name or class replaces the earlier instance under that key.
     */
    fun register(name: String, cls: Class<*>, comp: Any) {
        componentsByClass[cls] = comp
        componentsByName[name] = comp
    }
}
