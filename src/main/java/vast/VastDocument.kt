package vast

/** A parsed VAST response: the ads it offers (null when the response had no Ad elements). */
class VastDocument(private val ads: List<Any>?) {
    fun ads(): List<Any>? = ads
}
