package ir.tapsell.mediation

/**
 * Gives the Mediator the manifest reader it takes the application key from.
 */
class AppIdExtractor(val manifestReader: ManifestReader)
