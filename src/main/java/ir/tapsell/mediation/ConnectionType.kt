package ir.tapsell.mediation

/**
 * The device's network connection, sent by constant name with every waterfall request and report.
 */
enum class ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
