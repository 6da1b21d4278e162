/*
 * Runs component start-up in two passes over trees of component descriptors from
 * InitializerRegistry. The first pass, on the calling thread, loads each descriptor's class by
 * reflection, checks that its dependencies are already in the initializers map, calls
 * preInitialize, records the instance by name and then recurses into its subComponents. If
 * AppComponent is available, the second pass runs inside the cpuThread block, between
 * coreLifecycle.start and finish, and calls postInitialize only on components the first pass
 * recorded. A component that fails in either pass is logged, and its whole subtree is skipped.
 */
package ir.tapsell.internal.init

import android.content.Context
import android.util.Log
import ir.tapsell.internal.cpuThread
import ir.tapsell.ErrorLogEntry
import ir.tapsell.InitContentProvider
import app.di.AppComponent
import app.sdk.InitializerRegistry
import ir.tapsell.internal.init.BaseInitializer
import logging2.Logger2

internal class Initializer : InitContentProvider() {

    /**
     * Filled by the first pass and keyed by descriptor name; it serves both as the dependency
     * check and as the only source of components for the second pass.
     */
    private val initializers = mutableMapOf<String, BaseInitializer>()

    private fun preInitializeTree(descriptor: ComponentDescriptor, context: Context) {
        @Suppress("NAME_SHADOWING")
        val descriptor = try {
            // Dependencies are looked up by name among components already pre-initialized, so a
            // dependency must be visited earlier in traversal order; if B depends on A, A's tree
            // must come before B.
            Class.forName(descriptor.className).let { clazz ->
                    descriptor.dependencies.firstOrNull { !initializers.containsKey(it) }.let {
                        if (it == null) {
                            // newInstance needs a public no-argument constructor; any Exception
                            // from it, from the cast or from preInitialize gives null, so the
                            // component is neither recorded nor descended into.
                            try {
                                (clazz.newInstance() as BaseInitializer).apply {
                                    preInitialize(context)
                                    // Recorded only after preInitialize returns, so a failed
                                    // component never satisfies another component's dependency.
                                    initializers[descriptor.name] = this
                                }
                            } catch (e: Exception) {
                                Logger2.log.logThrowable(
                                    tag = "Initialization",
                                    exception = e
                                )
                                // The platform log is written only when no handler for
                                // ErrorLogEntry is registered, so the error still appears
                                // somewhere when no handler reports it.
                                if (!Logger2.log.hasHandler { it is ErrorLogEntry }) {
                                    Log.e(
                                        "Tapsell",
                                        "Could not initialize Tapsell",
                                        e
                                    )
                                }
                                null
                            }
                        } else {
                            Logger2.log.warn(
                                tag = "Initialization",
                                message = "Tapsell component ${descriptor.name} exists but cannot be initialized since it has $it as a dependency"
                            )
                            null
                        }
                    }
                }
        } catch (e: ClassNotFoundException) {
            // A missing class logs nothing unless it is Core; any other missing component is
            // silently skipped together with its subtree.
            if (descriptor.name == "Core") {
                val message =
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                Logger2.log.logErrorMessage(
                    tag = "Initialization",
                    message = message
                )
                if (!Logger2.log.hasHandler { it is ErrorLogEntry }) {
                    Log.e(
                        "Tapsell",
                        message
                    )
                }

            }
            null
        }
        // Here descriptor is the created initializer, so recursion follows its subComponents; a
        // null result stops the descent.
        descriptor?.apply {
            subComponents.forEach {
                preInitializeTree(
                    descriptor = it,
                    context = context
                )
            }
        }
    }

    private fun postInitializeTree(descriptor: ComponentDescriptor, context: Context) {
        // Components absent from the map, because their class was missing, a dependency was unmet
        // or the first pass failed, are skipped together with their subtree.
        val initializer = initializers[descriptor.name]?.let {
            try {
                it.apply { postInitialize(context) }
            } catch (e: Throwable) {
                when (e) {
                    is Exception, is NoSuchMethodError, is NoSuchFieldError, is NoClassDefFoundError -> {
                        Logger2.log.logErrorWithCause(
                            tag = "Initialization",
                            message = "Tapsell ${descriptor.name} module could not initialize",
                            cause = e
                        )
                        null
                    }
                    else -> throw e
                }
            }
        }
        initializer?.subComponents?.forEach {
            postInitializeTree(
                descriptor = it,
                context = context
            )
        }
    }

    override fun initialize(context: Context) {
        try {
            Log.i("Tapsell", "Starting Tapsell initialization")
            // The AppComponent lookup happens only after every top-level tree has been
            // pre-initialized.
            InitializerRegistry.getComponents().forEach {
                preInitializeTree(
                    descriptor = it,
                    context = context
                )
            }
            val appComponent = InitializerRegistry.getComponent(AppComponent::class.java)
            // Without AppComponent no post-initialization runs at all, although the
            // pre-initialized components stay in the map.
            if (appComponent == null) {
                Logger2.log.warn(
                    tag = "Initialization",
                    message = "Initialization will not proceed since the core component is not available"
                )
            } else {
                Logger2.log.debug(
                    tag = "Initialization",
                    message = "Tapsell pre initialization complete",
                    Pair(
                        "Available Services",
                        InitializerRegistry.getComponentsByName().keys.joinToString()
                    )
                )
                cpuThread {
                    appComponent.coreLifecycle.start()
                    Logger2.log.trace(
                        tag = "Initialization",
                        message = "Starting post initialization"
                    )
                    // Post-initialization walks the top-level trees in the same registry order as
                    // the first pass.
                    for (init in InitializerRegistry.getComponents()) {
                        postInitializeTree(
                            descriptor = init,
                            context = context
                        )
                    }
                    Logger2.log.info(
                        tag = "Initialization",
                        message = "Tapsell initialization completed"
                    )
                    appComponent.coreLifecycle.finish()
                }
            }
        } catch (e: Exception) {
            // Exceptions and AssertionErrors raised on this thread are logged, not rethrown, so
            // initialize returns normally for them.
            Logger2.log.logThrowable(
                tag = "Initialization",
                exception = e
            )
            if (!Logger2.log.hasHandler { it is ErrorLogEntry }) {
                Log.e(
                    "Tapsell",
                    "Initializing Tapsell failed",
                    e
                )
            }
        } catch (e: AssertionError) {
            Logger2.log.logThrowable(
                tag = "Initialization",
                exception = e
            )
            if (!Logger2.log.hasHandler { it is ErrorLogEntry }) {
                Log.e(
                    "Tapsell",
                    "Initializing Tapsell failed",
                    e
                )
            }
        }
    }
}
