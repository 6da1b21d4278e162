/*
 * Exposes a function value that stores the given string as the application id in the shared
 * initializer registry.
 */
package ir.tapsell.mediation

import app.sdk.InitializerRegistry

val AppIdSetter: (String) -> Unit = {
    InitializerRegistry.applicationId = it
}
