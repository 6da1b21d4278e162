/*
 * Passes a service binder from the connection callback to a waiting thread through a one-slot
 * blocking queue.
 */
package ir.tapsell

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.ArrayBlockingQueue

class BinderConnection : ServiceConnection {
    @JvmField
    val queue =
        ArrayBlockingQueue<IBinder>(1)

    /**
     * Blocks until a binder arrives. Each binder is taken once, so a second call waits for a new
     * connection.
     */
    @Throws(InterruptedException::class)
     fun takeBinder(): IBinder {
        return queue.take()
    }



    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        try {
            queue.put(iBinder)
        } catch (ignored: InterruptedException) {
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
