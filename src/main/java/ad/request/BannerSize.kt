package ad.request

/**
 * Banner sizes a banner request can ask for (width x height in dp).
 */
enum class BannerSize {
    BANNER_320_50,
    BANNER_320_100,
    BANNER_250_250,
    BANNER_300_250
}
