package ir.tapsell.mediation.adnetwork

/**
 * Holds the names of the ad networks the mediator knows. A name the server sends that is not one
 * of these maps to [Name.Unknown].
 */
object AdNetwork {
    enum class Name {
        Legacy,
        Unknown
    }
}
