/*
 * Reports the device's current connection type, computed afresh on each read of connectionType.
 * The getter first requires the network-state permission. It then reads the active network's
 * NetworkCapabilities on API 23 and later, or the legacy active NetworkInfo below that. A missing
 * permission or any exception yields Unknown, while finding no usable network yields NotConnected.
 */
package ir.tapsell.mediation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import ir.tapsell.mediation.ConnectionType.Ethernet
import ir.tapsell.mediation.ConnectionType.Mobile
import ir.tapsell.mediation.ConnectionType.NotConnected
import ir.tapsell.mediation.ConnectionType.Unknown
import ir.tapsell.mediation.ConnectionType.VPN
import ir.tapsell.mediation.ConnectionType.Wifi

class ConnectivityProvider(private val context: Context) {
    /**
     * Resolved on first use. If the service is not a ConnectivityManager this is null, and both
     * branches below then fall through to NotConnected.
     */
    private val connectivityManager by lazy {context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager}

    val connectionType: ConnectionType
        @SuppressLint("MissingPermission")
        get() {
            @Suppress("TooGenericExceptionCaught")
            try {
                // Without ACCESS_NETWORK_STATE the type cannot be queried, so Unknown is returned
                // rather than NotConnected.
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                        .takeIf { it == PackageManager.PERMISSION_GRANTED }
                        ?: return Unknown

                // activeNetwork and getNetworkCapabilities exist only from API 23, hence the
                // split.
                if (Build.VERSION.SDK_INT >= 23) {
                    val network = connectivityManager?.activeNetwork
                    val capabilities = connectivityManager?.getNetworkCapabilities(network)

                    capabilities?.run {
                        // Transports are checked in this order, so a network reporting both Wi-Fi
                        // and VPN transports yields Wifi, not VPN.
                        return when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Wifi
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Mobile
                            hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> VPN
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Ethernet
                            else -> Unknown
                        }
                    }
                } else {
                    // Below API 23 only a connected active network counts; a disconnected or
                    // absent one falls through to NotConnected.
                    connectivityManager?.run {
                        activeNetworkInfo?.run {
                            if (isConnected) {
                                return when (type) {
                                    ConnectivityManager.TYPE_WIFI -> Wifi
                                    ConnectivityManager.TYPE_MOBILE -> Mobile
                                    ConnectivityManager.TYPE_ETHERNET -> Ethernet
                                    ConnectivityManager.TYPE_VPN -> VPN
                                    else -> Unknown
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception raised while querying maps to Unknown, the same as a missing
                // permission.
                return Unknown
            }
            // Reached when no active network, capabilities or connected network info was found.
            return NotConnected
        }
}
