package ir.tapsell.mediation

import app.components.ComponentDescriptor

/** Describes the SDK of a supported ad network. */
internal class AdNetworkInfo(
    name: String, initializerClass: String, gdprClass: String, adClasses: List<String>?
) : ComponentDescriptor(name, initializerClass, gdprClass, adClasses)
