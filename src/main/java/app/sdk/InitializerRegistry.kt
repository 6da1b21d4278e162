package app.sdk

import component.Component
import component.ComponentDescriptor

/**
 * Holds the fixed component list plus components registered at runtime, looked up by class or by
 * name.
 */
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
    lateinit var mediationApplicationId: String

    fun getComponents(): List<ComponentDescriptor> = components

    /**
     * Returns the live map, so changes by callers write through to the registry.
     */
    fun getComponentsByName(): MutableMap<String, Component> = componentsByName

    fun getComponent(cls: Class<*>): Component? {
        return componentsByClass[cls] as? Component
    }

    private val componentsByClass = mutableMapOf<Class<*>, Component>()
    private val componentsByName = mutableMapOf<String, Component>()

    fun register(name: String, cls: Class<*>, comp: Component) {
        // Registering the same class or name again replaces the earlier component.
        componentsByClass[cls] = comp
        componentsByName[name] = comp
    }
}
