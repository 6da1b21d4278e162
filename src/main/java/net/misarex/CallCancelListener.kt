/*
 * Cancels the wrapped OkHttp call when the cancellation signal fires.
 */
package net.misarex

import android.os.CancellationSignal
import okhttp3.Call

class CallCancelListener(@JvmField val call: Call) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        call.cancel()
    }
}
