package ir.tapsell.sentry

import ir.tapsell.sentry.model.SentryEventModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Where the SDK's Sentry events go (the SDK's own server).
 */
interface SentryApi {
    @POST("sentry/events")
    fun postEvent(@Body event: SentryEventModel): Call<ResponseBody>
}
