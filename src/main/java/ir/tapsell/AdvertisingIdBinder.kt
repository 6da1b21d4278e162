package ir.tapsell

import android.os.IBinder
import android.os.Parcel

/**
 * Reads the advertising id and the limit-ad-tracking flag from Google Play services' advertising
 * id service over its binder (the service's two calls: 1 = id, 2 = limited).
 */
internal class AdvertisingIdBinder(private val binder: IBinder) {
    fun id(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            binder.transact(1, data, reply, 0)
            reply.readException()
            reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    fun isLimited(): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.writeInt(1)
            binder.transact(2, data, reply, 0)
            reply.readException()
            reply.readInt() != 0
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        private const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
