package ir.tapsell.mediation

import ir.tapsell.internal.init.ComponentDescriptor

/** Describes the SDK of a supported ad network. */
internal class AdNetworkInfo(
    name: String, initializerClass: String, gdprClass: String, val adClasses: List<String>?
) : ComponentDescriptor(name, initializerClass, gdprClass = gdprClass)
