package ir.tapsell.network.model

/** The device type sent with a user id request (by name). */
enum class DeviceType {
    DEFAULT
}
