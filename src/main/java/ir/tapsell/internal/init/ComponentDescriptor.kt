package ir.tapsell.internal.init

/**
 * Names an SDK component, the class of its initializer, the components it needs first and its own
 * sub-components. An ad network's descriptor also names its GDPR handler class.
 */
open class ComponentDescriptor(
    val name: String,
    val className: String,
    val dependencies: List<String> = emptyList(),
    val subComponents: List<ComponentDescriptor> = emptyList(),
    val gdprClass: String? = null
)
