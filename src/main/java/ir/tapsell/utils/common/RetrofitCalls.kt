package ir.tapsell.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.enqueue(
    onResponse: (T) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response with a null body goes to onFailure.
                return response.body()?.let { onResponse(it) }
                    ?: onFailure(NetworkFailureResponseException(response.code(), response.message()))
            }
            // Non-2xx responses go to onFailure, carrying the HTTP status code and message.
            onFailure(NetworkFailureResponseException(response.code(), response.message()))
        }
    })
}

/**
 * Java-style entry to [enqueue] for callers that pass the call as the first argument.
 */
object RetrofitCalls {
    fun <T> enqueue(call: Call<T>, onResponse: (T) -> Any?, onFailure: (Throwable) -> Any?) =
        call.enqueue({ onResponse(it) }, { onFailure(it) })
}

/** Same as [enqueue]. */
fun <T> Call<T>.runCall(onResponse: (T) -> Unit, onFailure: (Throwable) -> Unit) = enqueue(onResponse, onFailure)
